/*
 * Describes a flower gift: source id, flower count and source type must each be at least 1, and
 * the message has no constraint; toEntity copies all of them into a new FlowerEntity.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.FlowerEntity;
import com.weltato.discuss.interfaces.ISource;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import javax.validation.constraints.Min;

/**
 * @Classname FlowerAddForm
 *
 *
 * @description 添加赠花
 */
@Data
public class FlowerAddForm implements ISource {

    /**
     * 实践项目、主题id
     */
    @Min(1)
    private long sourceId;

    /**
     * 赠花数目
     */
    @Min(1)
    private int count;
    /**
     * 赠花寄语
     */
    private String content;

    @Min(1)
    private int sourceType;

    public FlowerEntity toEntity(){
        FlowerEntity flowerEntity = new FlowerEntity();
        BeanUtil.copyProperties(this, flowerEntity);
        return flowerEntity;
    }
}
