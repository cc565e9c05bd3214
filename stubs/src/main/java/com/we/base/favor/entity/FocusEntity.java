/* Stand-in for the favour module's follow row (stored in the project's table bd_attention). */
package com.we.base.favor.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FocusEntity extends BaseEntity {
    private long followerId;
    private long beFollowerId;
    private int beFollowerType;
    private long classId;
}
