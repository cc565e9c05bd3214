/*
 * Maps rows of table bd_quote_detail through JPA, tying a user and class to a discussion and
 * release.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Equality also compares the inherited BaseEntity fields, not only the four columns declared here.
 */
@Entity
@Table(name = "bd_quote_detail")
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class QuoteDetailEntity extends BaseEntity {


    @Column
    private long discussionId;

    @Column
    private long releaseId;

    @Column
    private long userId;

    @Column
    private long classId;


}
