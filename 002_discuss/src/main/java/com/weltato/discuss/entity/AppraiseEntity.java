/*
 * Lombok data class for an appraisal carrying teacher, object, seal, content and type fields, with
 * no JPA table annotation.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppraiseEntity extends BaseEntity {


    private long teacherId;

    private long objectId;

    private String sealId;

    private String sealName;

    private String content;

    private int type;

    private boolean editPhone;

    /**
     * Returns this for chaining; because it exists, Lombok does not generate its own setTeacherId.
     */
    public AppraiseEntity setTeacherId(long teacherId) {
        this.teacherId = teacherId;
        return this;
    }
}
