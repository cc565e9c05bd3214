/*
 * Holds the query data for listing the groups of a class and converts it into a GroupEntity via
 * toEntity.
 */
package com.weltato.discuss.form.group;

import com.weltato.discuss.entity.GroupEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString
@Data
public class GroupListForm {
    /**
     * Carries no constraint, so an unset userId stays 0.
     */
    private long userId;
    @Min(1)
    private long classId;

    // 转
    public GroupEntity toEntity() {
        GroupEntity groupEntity = new GroupEntity();
        BeanUtil.copyProperties(this, groupEntity);
        return groupEntity;
    }
}
