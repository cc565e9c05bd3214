/*
 * Lombok data holder, with no JPA mapping, pairing a release with a user's id, true name and
 * class.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MarkPersonEntity  extends BaseEntity {
    private long releaseId;
    private long userId;
    private String trueName;
    private long classId;
}
