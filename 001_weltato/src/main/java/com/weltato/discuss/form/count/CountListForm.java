/*
 * Query parameters for a release's count list: releaseId must be at least 1, and sorting defaults
 * to the STAR type in descending order.
 */
package com.weltato.discuss.form.count;

import com.weltato.discuss.enums.CountListSortTypeEnum;
import com.we.core.common.util.EnumUtil;

import javax.validation.constraints.Min;

import lombok.Data;

/**
 * 统计列表查询表单
 */
@Data
public class CountListForm {
    /**
     * 发布id
     */
    @Min(1)
    private long releaseId;
    /**
     * 排序类型
     */
    private int sortType = CountListSortTypeEnum.STAR.intKey();
    /**
     * 是否降序
     */
    private boolean descend = true;

    /**
     * 获取排序字段
     */
    public String getSortField() {
        // Resolves the sort column by passing sortType to EnumUtil.getValue against
        // CountListSortTypeEnum.
        return EnumUtil.getValue(CountListSortTypeEnum.class, sortType);
    }
}
