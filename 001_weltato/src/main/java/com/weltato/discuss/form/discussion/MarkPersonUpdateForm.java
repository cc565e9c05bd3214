/*
 * Has the add form's fields minus the id and copies them into a new MarkPersonEntity, so that
 * entity gets no id from this form.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.MarkPersonEntity;
import com.we.core.common.util.BeanUtil;

import java.util.Date;

import lombok.Data;

@Data
public class MarkPersonUpdateForm {
    private long releaseId;
    private long userId;
    private long classId;
    private Date updateTime;
    private Date createTime;
    private Boolean deleteMark;

    public MarkPersonEntity toEntity() {
        MarkPersonEntity markPersonEntity = new MarkPersonEntity();
        BeanUtil.copyProperties(this, markPersonEntity);
        return markPersonEntity;
    }
}
