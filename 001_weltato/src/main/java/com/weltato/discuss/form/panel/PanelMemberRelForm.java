package com.weltato.discuss.form.panel;

import lombok.Data;

/**
 * @InterfaceName: PanelMemberRelForm
 * @Description: 小组讨论-小组成员关系
 */
@Data
public class PanelMemberRelForm {

    /**
     * 人员id
     */
    private long userId;

    /**
     * 小组id
     */
    private long panelId;

    /**
     * 是否小组长
     */
    private boolean leader;
}
