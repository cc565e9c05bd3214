/*
 * Holds the fields for creating a recommendation of a reply, with no id of its own, and turns them
 * into a new RecommendEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.RecommendEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class RecommendAddForm {

    /**
     * 推荐人id
     */
    private long userId;
    /**
     * 评论id
     */
    private long repliesId;
    /**
     * 终端id
     */
    private long appId;
    /**
     *创建者
     */
    private long createrId;
    /**
     *创建时间
     */
    private Date createTime;
    /**
     *修改时间
     */
    private Date updateTime;
    /**
     *逻辑删除标识
     */
    private boolean deleteMark;

    /**
     * Builds a fresh entity and hands this form to BeanUtil.copyProperties as the source; since
     * the form has no id, the entity keeps whatever id a new RecommendEntity starts with.
     */
    public RecommendEntity toEntity(){
        RecommendEntity recommendEntity = new RecommendEntity();
        BeanUtil.copyProperties(this, recommendEntity);
        return recommendEntity;
    }
}
