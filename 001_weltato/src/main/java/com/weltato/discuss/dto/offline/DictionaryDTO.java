package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典表（文体）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DictionaryDTO extends BaseDTO {

    /**
     * 名称
     */
    private String name;

    /**
     * 字典类型
     */
    private int type;
}
