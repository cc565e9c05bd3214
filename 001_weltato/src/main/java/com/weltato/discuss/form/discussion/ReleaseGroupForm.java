/*
 * Extends the release form with rich-text panel content links, class groups and a multi-scene
 * flag. Under validation, both lists must be non-empty.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.form.panel.PanelContentRelAddForm;

import java.util.List;

import org.hibernate.validator.constraints.NotEmpty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 富文本、classid、配置数据
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class ReleaseGroupForm extends ReleaseAddForm {

    //富文本列表
    @NotEmpty
    private List<PanelContentRelAddForm> panelContentRelList;
    //班级分组
    @NotEmpty
    private List<ClassGroupForm> classGroups;

    //是否是多场景
    private boolean multi;

    /**
     * Stamps every panel content link with the given content id and this form's discussion id. If
     * panelContentRelList is null, the loop throws a NullPointerException.
     */
    public void prePanelContentRelAddForm(
        long contentId) {
        for (PanelContentRelAddForm panelContentRelAddForm : panelContentRelList) {
            panelContentRelAddForm.setContentId(contentId);
            panelContentRelAddForm.setDiscussionId(getDiscussionId());
        }
    }
}
