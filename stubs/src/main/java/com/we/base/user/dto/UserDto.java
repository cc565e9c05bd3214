/* Stand-in for the account service's account record (uc_user). */
package com.we.base.user.dto;

import lombok.Data;

@Data
public class UserDto {
    private long id;
}
