/*
 * JPA entity for table bd_join, linking a user id to a replies id; equality also covers
 * BaseEntity's fields.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "bd_join")
@Data
@EqualsAndHashCode(callSuper = true)
public class JoinEntity extends BaseEntity {

    @Column
    private long userId;


    @Column
    private long repliesId;

}
