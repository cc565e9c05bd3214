/*
 * Holds template list filters (subject, grade, type, title and the isTime and isCount settings)
 * and converts them into a TemplateEntity.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.TemplateEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

@Data
public class TemplateListForm {

    private long subjectId;


    private int gradeType;


    private int type;

    private String title;

    private int isTime;

    private int isCount;

    /**
     * Builds a new TemplateEntity and copies this form's properties onto it, in the same way as
     * TemplateAddForm.
     */
    public TemplateEntity toEntity(){
        TemplateEntity discussionTemplateEntity = new TemplateEntity();
        BeanUtil.copyProperties(this, discussionTemplateEntity);
        return discussionTemplateEntity;
    }
}
