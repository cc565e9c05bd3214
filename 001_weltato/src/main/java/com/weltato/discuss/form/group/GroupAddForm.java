/*
 * Holds the request data for creating a group and converts it into a GroupEntity via toEntity.
 */
package com.weltato.discuss.form.group;

import com.weltato.discuss.entity.GroupEntity;
import com.weltato.discuss.form.panel.PanelAddForm;
import com.we.core.common.util.BeanUtil;

import java.util.List;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.validator.constraints.NotEmpty;

@NoArgsConstructor
@ToString
@Data
public class GroupAddForm {
    private long teacherId;
    /**
     * Rejects any classId below 1, including the default 0 of an unset long.
     */
    @Min(1)
    private long classId;
    /**
     * Validation rejects a null or zero-length name.
     */
    @NotEmpty
    private String name;
    private List<PanelAddForm> commonPanelForms;

    // 转
    public GroupEntity toEntity() {
        GroupEntity groupEntity = new GroupEntity();
        BeanUtil.copyProperties(this, groupEntity);
        return groupEntity;
    }
}
