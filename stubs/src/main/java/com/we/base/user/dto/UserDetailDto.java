/* Stand-in for the account service's user detail (full name = uc_user.true_name). */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class UserDetailDto {
    private String fullName;
}
