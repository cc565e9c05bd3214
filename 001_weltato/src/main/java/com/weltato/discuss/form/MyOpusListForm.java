/*
 * Holds public class, subject and type filters; toEntity is inherited from BaseForm.
 */
package com.weltato.discuss.form;

import lombok.Data;

@Data
public class MyOpusListForm extends BaseForm {

    /**
     * 班级ID
     */
     public long classId;
    /**
     * 学科id
     */
    public long subjectId;
    /**
     * 1：英语写作；2：实践项目
     */
    public long type;

}
