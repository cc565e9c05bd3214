package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 送花表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FlowerDTO extends BaseDTO {

    /**
     * 送花对象id
     */
    private long sourceId;

    /**
     * 送花对象类型
     */
    private int sourceType;

    /**
     * 送花数量
     */
    private int count;

    /**
     * 送花寄语
     */
    private String content;

    /**
     * 送花人id
     */
    private long userId;
}
