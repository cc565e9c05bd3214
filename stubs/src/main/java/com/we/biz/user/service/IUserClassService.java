/* Stand-in for the user-centre business service's user <-> class contract. */
package com.we.biz.user.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.common.service.ObjectIdParam;

import java.util.List;

public interface IUserClassService {
    Long[] getClassId(long userId);

    List<ClassDto> list4Class(ObjectIdParam param);
}
