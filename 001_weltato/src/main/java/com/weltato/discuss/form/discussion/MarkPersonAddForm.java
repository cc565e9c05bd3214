/*
 * Carries a mark-person record (id, release, user, class, timestamps, delete flag) and copies it
 * into a new MarkPersonEntity.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.MarkPersonEntity;
import com.we.core.common.util.BeanUtil;

import java.util.Date;

import lombok.Data;

@Data
public class MarkPersonAddForm {
    private long id;
    private long releaseId;
    private long userId;
    private long classId;
    private Date updateTime;
    private Date createTime;
    /**
     * Boxed, so it can stay null when the caller leaves it unset.
     */
    private Boolean deleteMark;

    public MarkPersonEntity toEntity() {
        MarkPersonEntity markPersonEntity = new MarkPersonEntity();
        BeanUtil.copyProperties(this, markPersonEntity);
        return markPersonEntity;
    }
}
