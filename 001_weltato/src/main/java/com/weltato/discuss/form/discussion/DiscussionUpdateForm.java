/*
 * Extends the add form with a discussion id and a list of content updates. It derives the intro
 * from that list and checks that content and vote options are present before an update.
 */
package com.weltato.discuss.form.discussion;

import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DiscussionUpdateForm extends DiscussionAddForm{
    private long id;
    private List<ContentUpdateForm> contentUpdateForms;

    /**
     * Adopts the given form's content list. It keeps the current intro when that list is empty or
     * the discussion holds no content. Otherwise it writes a count summary or the single item's
     * text.
     */
    public DiscussionAddForm updateIntro(DiscussionUpdateForm discussionUpdateForm) {
        contentUpdateForms = discussionUpdateForm.getContentUpdateForms();
        if (Util.isEmpty(contentUpdateForms)) { return this; }
        if (!isContainContent()) { return this; }
        if (isMultiContent()) {
            // For example, three items give an intro meaning "contains 3 sub-discussions".
            setIntro("包含" + contentUpdateForms.size() + "条子讨论");
        } else {
            setIntro(contentUpdateForms.get(0).getContent());
        }
        return this;
    }

    @Override
    public boolean isMultiContent() {
        // Needs a non-null list; updateIntro checks emptiness before it gets here.
        return (contentUpdateForms.size() > 1) && isSame();
    }

    @Override
    public void valid() {
        if (isContainContent()) {
            // Checks the update list, not the content list inherited from the add form.
            ExceptionUtil.checkEmpty(contentUpdateForms, "内容不可为空");
        }
        if (isVote()) {
            ExceptionUtil.checkEmpty(getVoteOptions(), "选项不可为空");
        }
    }

}
