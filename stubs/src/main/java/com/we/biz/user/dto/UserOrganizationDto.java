/* Stand-in for the user-centre business service's user <-> organization (school) pair. */
package com.we.biz.user.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserOrganizationDto {
    private long userId;
    private long organizationId;
}
