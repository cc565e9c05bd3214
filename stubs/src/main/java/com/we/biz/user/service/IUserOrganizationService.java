/* Stand-in for the user-centre business service's user <-> school contract. */
package com.we.biz.user.service;

import com.we.base.common.service.ObjectIdParam;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserOrganizationDto;

import java.util.List;

public interface IUserOrganizationService {
    SchoolInfoDto getSchoolByUserId(long userId);

    List<UserOrganizationDto> list4relation(ObjectIdParam param);
}
