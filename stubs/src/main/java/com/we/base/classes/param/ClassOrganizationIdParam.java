/* Stand-in for the class service's query parameter: classes of one organization (school). */
package com.we.base.classes.param;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ClassOrganizationIdParam {
    private long organizationId;
}
