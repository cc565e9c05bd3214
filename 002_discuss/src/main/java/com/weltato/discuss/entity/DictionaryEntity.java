package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DictionaryEntity extends BaseEntity {
    /**
     * 名称
     */
    private String name;
    /**
     * 字典类型 参见：DictionaryTypeEnum
     */
    private int type;
}
