/* Stand-in for the account service's look-up parameter: login name. */
package com.we.base.user.param;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserGetByNameParam {
    private String loginName;
}
