package com.weltato.discuss.dto.offline;

/**
 * Without Lombok annotations these private fields get no generated accessors; teacherId may be
 * null.
 */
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
