/*
 * Carries a class group update. Validation needs id and classId to be at least 1 and name to be
 * non-empty; teacherId has no constraint. toEntity passes a new GroupEntity and this form to
 * BeanUtil.copyProperties, then returns the entity.
 */
package com.weltato.discuss.form.group;

import com.weltato.discuss.entity.GroupEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

@NoArgsConstructor
@ToString
@Data
public class GroupUpdateForm {
    @Min(1)
    private long id;
    private long teacherId;
    @Min(1)
    private long classId;
    @NotEmpty
    private String name;

    // 转
    public GroupEntity toEntity() {
        GroupEntity groupEntity = new GroupEntity();
        BeanUtil.copyProperties(this, groupEntity);
        return groupEntity;
    }
}
