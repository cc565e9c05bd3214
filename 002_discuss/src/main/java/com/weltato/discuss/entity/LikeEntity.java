/*
 * JPA entity for table bd_like holding one user's like flag on a reply.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "bd_like")
@Data
@EqualsAndHashCode(callSuper = true)
public class LikeEntity extends BaseEntity {

    @Column
    private long userId;

    @Column
    private long repliesId;

    /**
     * Lombok names the accessors isLike and setLike for this primitive boolean, which defaults to
     * false.
     */
    @Column
    private boolean like;

}
