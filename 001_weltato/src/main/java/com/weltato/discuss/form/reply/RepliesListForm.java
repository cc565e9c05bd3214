/*
 * Carries the query for listing the replies under one released discussion: releaseId must be at
 * least 1, and sortType and descend choose the ordering. toEntity copies the fields onto a new
 * RepliesEntity, and getSortField, required by IReplies, turns sortType into a sort field through
 * ReplySortTypeEnum.
 */
package com.weltato.discuss.form.reply;

import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.enums.ReplySortTypeEnum;
import com.weltato.discuss.interfaces.IReplies;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.EnumUtil;

import javax.validation.constraints.Min;

import lombok.Data;

/**
 * @InterfaceName: RepliesListForm
 * @Description: 小组讨论-回复列表
 */
@Data
public class RepliesListForm implements IReplies{

    /**
     * 回复人（前端可不传递，后台处理，默认为0）
     */
    private long studentId;

    /**
     * 发布讨论ID
     */
    @Min(1)
    private long releaseId;

    /**
     * 排序字段
     * @see com.weltato.discuss.enums.ReplySortTypeEnum
     */
    private int sortType;

    /**
     * 降序
     */
    private boolean descend;

    /**
     * 封装为实体类
     */
    public RepliesEntity toEntity() {
        RepliesEntity repliesEntity = new RepliesEntity();
        BeanUtil.copyProperties(this, repliesEntity);
        return repliesEntity;
    }

    /**
     * 获取排序字段
     * 获取枚举类型的type为sortType值的枚举对象，通过工具类再获取排序字段
     */
    @Override
    public String getSortField() {
        // sortType is looked up on every call rather than cached, so the default 0 goes through
        // the same lookup as any other code; descend is not used here.
        return EnumUtil.getValue(ReplySortTypeEnum.class, sortType);
    }
}
