/* Stand-in for the relation service's parameter: several master ids with relation type, direction and product; the last four are extension filters the caller leaves blank. */
package com.we.base.relation.param.unilateral;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class ObjectIdListExtendParam {
    private List<Long> ids;
    private int relationType;
    private int direction;
    private int productType;
    private String ext1;
    private String ext2;
    private long ext3;
    private long ext4;
}
