/*
 * Maps table bd_recommend through JPA, linking a user to a replies id.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "bd_recommend")
@Data
@EqualsAndHashCode(callSuper = true)
public class RecommendEntity extends BaseEntity {

    /**
     * Both ids are primitives, so they are 0 when unset and never null.
     */
    @Column
    private long userId;

    @Column
    private long repliesId;
}
