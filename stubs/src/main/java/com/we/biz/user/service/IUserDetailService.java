/* Stand-in for the user-centre business service's profile contract. */
package com.we.biz.user.service;

import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.UserInfoDto;

public interface IUserDetailService {
    UserInfoDto detail(long userId);

    UserDetailDto getUserDetailDto(long userId);
}
