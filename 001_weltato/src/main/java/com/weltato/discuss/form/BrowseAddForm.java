/*
 * Carries a browse event's source id and type, both required to be at least 1, and turns them into
 * a new BrowseEntity through a property copy.
 */
package com.weltato.discuss.form;

import com.weltato.discuss.entity.BrowseEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import javax.validation.constraints.Min;

/**
 * @description 添加浏览数
 */
@Data
public class BrowseAddForm {

    /**
     * 实践项目、主题id；或收藏的：对应类型资源id
     */
    @Min(1)
    private long sourceId;

    @Min(1)
    private int sourceType;

    public BrowseEntity toEntity(){
        BrowseEntity browseEntity =new BrowseEntity();
        BeanUtil.copyProperties(this, browseEntity);
        return browseEntity;
    }
}
