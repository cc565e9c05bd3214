/*
 * Carries one discussion content item for an update. toEntity passes a new ContentEntity and this
 * form to BeanUtil.copyProperties, then returns the entity.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.ContentEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

/**
 * @desc 讨论内容更新form
 */
@Data
public class ContentUpdateForm {

    /**
     * 内容id（新增的内容为0）
     */
    private long id;

    private String content;

    public ContentEntity toEntity(){
        ContentEntity contentEntity = new ContentEntity();
        BeanUtil.copyProperties(this, contentEntity);
        return contentEntity;
    }
}
