/*
 * Builds a history draft record for a work from the form used to add or update that work. There is
 * no no-arg constructor, so the opusId is fixed first. One build overload then passes the add or
 * update form and this object to BeanUtil.copyProperties and returns this, so calls can be
 * chained. toEntity does the same with a new HistoryDraftEntity.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.HistoryDraftEntity;
import com.weltato.discuss.form.opus.OpusAddForm;
import com.weltato.discuss.form.opus.OpusUpdateForm;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

/**
 * 作品历史草稿form（由作品的新增、修改生成）
 */
@Data
public class HistoryDraftForm {

    /**
     * 作品id
     */
    private long opusId;

    private String title;

    private String content;

    /**
     * 内容缩略图
     */
    private String thumbnailUrl;

    private int wordCount;

    /**
     * 文体id
     */
    private String genreId;

    public HistoryDraftForm(long opusId) {
        this.opusId = opusId;
    }

    /**
     * 取新增作品的标题、内容、字数、文体
     */
    public HistoryDraftForm build(OpusAddForm opusAddForm) {
        BeanUtil.copyProperties(opusAddForm, this);
        return this;
    }

    /**
     * 取修改作品的标题、内容、字数、文体
     */
    public HistoryDraftForm build(OpusUpdateForm opusUpdateForm) {
        BeanUtil.copyProperties(opusUpdateForm, this);
        return this;
    }

    public HistoryDraftEntity toEntity() {
        HistoryDraftEntity historyDraftEntity = new HistoryDraftEntity();
        BeanUtil.copyProperties(this, historyDraftEntity);
        return historyDraftEntity;
    }
}
