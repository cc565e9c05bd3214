/* Stand-in for the user-centre business service's teacher-scope contract. */
package com.we.biz.user.service;

import com.we.biz.user.dto.UserOrganizationDto;
import com.we.biz.user.param.UserScopeTermSubjectParam;

import java.util.List;

public interface IUserScopeService {
    List<UserOrganizationDto> findTeacherByTermSubjectScope(UserScopeTermSubjectParam param);
}
