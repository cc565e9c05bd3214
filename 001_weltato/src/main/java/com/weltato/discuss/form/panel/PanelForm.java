package com.weltato.discuss.form.panel;

import lombok.Data;

/**
 * @InterfaceName: PanelForm
 * @Description: 小组讨论-小组新增、修改
 */
@Data
public class PanelForm {

    /**
     * 小组ID（修改时传入）
     */
    private long id;

    /**
     * 班级组ID
     */
    private long groupId;

    /**
     * 小组名字
     */
    private String name;
}
