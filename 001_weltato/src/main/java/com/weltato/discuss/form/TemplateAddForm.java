/*
 * Collects a template's title, intro, owner, quote count, release flag, subject, grade and type,
 * and turns them into a TemplateEntity.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.TemplateEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

@Data
public class TemplateAddForm {

    private String title;

    private String intro;

    private long userId;

    private int quoteCount;

    private boolean release;

    private long subjectId;

    private int gradeType;

    private int type;

    /**
     * 获取实体类
     */
    public TemplateEntity toEntity(){
        TemplateEntity discussionTemplateEntity = new TemplateEntity();
        // Fills the new entity from this form's properties, so the entity carries the submitted
        // values.
        BeanUtil.copyProperties(this, discussionTemplateEntity);
        return discussionTemplateEntity;
    }
}
