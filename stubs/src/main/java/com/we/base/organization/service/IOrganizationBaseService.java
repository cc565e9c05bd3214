/* Stand-in for the organization service's contract. */
package com.we.base.organization.service;

import com.we.base.organization.dto.OrganizationDto;

public interface IOrganizationBaseService {
    OrganizationDto get(Long id);
}
