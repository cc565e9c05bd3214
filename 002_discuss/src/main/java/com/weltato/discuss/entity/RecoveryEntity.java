/*
 * Pairs a user with a discussion; unlike the quote and recommend entities, it has no JPA
 * annotations.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description: 被还原篇目实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RecoveryEntity extends BaseEntity {

    private long userId;
    private long discussionId;
}
