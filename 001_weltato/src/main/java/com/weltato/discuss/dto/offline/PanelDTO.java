package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 小组表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PanelDTO extends BaseDTO {

    /**
     * 班级分组id
     */
    private long groupId;

    /**
     * 小组名称
     */
    private String name;
}
