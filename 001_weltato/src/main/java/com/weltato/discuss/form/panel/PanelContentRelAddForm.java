package com.weltato.discuss.form.panel;

import lombok.Data;

/**
 * @InterfaceName: PanelContentRelAddForm
 * @Description: 小组讨论-小组与讨论内容关系
 */
@Data
public class PanelContentRelAddForm {

    /**
     * 小组id
     */
    private long panelId;

    /**
     * 讨论资源内容（比如互动区、微课、章节等讨论实体的内容id）
     */
    private long contentId;

    /**
     * 讨论实体id
     */
    private long discussionId;
}
