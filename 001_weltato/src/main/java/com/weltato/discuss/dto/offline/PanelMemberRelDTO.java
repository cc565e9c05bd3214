/*
 * Links one user to one panel and flags whether that user leads it.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PanelMemberRelDTO extends BaseDTO {
    private long userId;
    private long panelId;
    private boolean leader;

}
