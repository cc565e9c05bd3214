/* Stand-in for the organization service's record (a school, uc_school). */
package com.we.base.organization.dto;

import lombok.Data;

@Data
public class OrganizationDto {
    private long id;
    private String name;
}
