package com.weltato.discuss.form.panel;

import java.util.List;

import lombok.Data;

/**
 * @InterfaceName: PanelAddForm
 * @Description: 小组讨论-创建小组实体
 */
@Data
public class PanelAddForm {

    /**
     * 班级组ID
     */
    private long groupId;

    /**
     * 小组名字
     */
    private String name;

    /**
     * 小组普通成员
     */
    private List<PanelMemberRelForm> commonPanelMemberRelForms;

    /**
     * 小组长（可多个）
     */
    private List<PanelMemberRelForm> leaderForms;
}
