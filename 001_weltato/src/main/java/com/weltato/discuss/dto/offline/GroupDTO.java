package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 班级分组表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GroupDTO extends BaseDTO {

    /**
     * 老师id
     */
    private long teacherId;

    /**
     * 班级id
     */
    private long classId;

    /**
     * 分组名称
     */
    private String name;
}
