/*
 * Maps one browse record to the bd_browse table, storing the viewed source id and the viewing user
 * id as columns.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import javax.persistence.Column;
import javax.persistence.Table;

@Table(name = "bd_browse")
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class BrowseEntity extends BaseEntity {
    @Column
    private long sourceId;
    @Column
    private long userId;

    /**
     * Sets only sourceId; userId stays 0 until it is set separately.
     */
    public BrowseEntity(long sourceId) {
        this.sourceId = sourceId;
    }
}
