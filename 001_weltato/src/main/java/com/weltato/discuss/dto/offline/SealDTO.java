package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 印章表
 * teacherId may be null.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SealDTO extends BaseDTO {
    /**
     * 赠送老师id
     */
    private Long teacherId;

    /**
     * 印章名称
     */
    private String name;

    /**
     * 是否是新增的
     */
    private boolean initial;
}
