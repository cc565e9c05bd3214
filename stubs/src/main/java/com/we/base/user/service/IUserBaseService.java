/* Stand-in for the account service's contract. */
package com.we.base.user.service;

import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserGetByNameParam;

public interface IUserBaseService {
    UserDto get(UserGetByNameParam param);

    UserDto get(long id);
}
