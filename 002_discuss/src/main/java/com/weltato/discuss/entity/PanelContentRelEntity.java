/*
 * Links one content id to a panel within a discussion, as a Lombok data holder.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PanelContentRelEntity extends BaseEntity {

    private long panelId;

    private long contentId;

    private long discussionId;
}
