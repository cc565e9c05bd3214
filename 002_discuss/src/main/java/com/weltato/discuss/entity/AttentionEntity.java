/*
 * Holds one follow relation: a follower's id, the followed target's id and type code, and a class
 * id.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AttentionEntity extends BaseEntity {

    private long followerId;
    private long beFollowerId;
    private int beFollowerType;
    private long classId;
}
