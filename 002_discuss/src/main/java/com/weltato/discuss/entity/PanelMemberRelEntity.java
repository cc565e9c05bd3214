/*
 * Records a user's membership in a panel; the leader flag is false unless set.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PanelMemberRelEntity extends BaseEntity {

    private long userId;
    private long panelId;
    private boolean leader;

}
