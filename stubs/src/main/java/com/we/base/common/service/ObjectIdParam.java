/* Stand-in for the relation services' parameter: one object id, its relation type, direction (1 forward, 2 reverse) and product. */
package com.we.base.common.service;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ObjectIdParam {
    private long id;
    private int relationType;
    private int direction;
    private int productType;
}
