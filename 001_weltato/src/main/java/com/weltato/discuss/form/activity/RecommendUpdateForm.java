/*
 * Holds the fields for updating a recommendation, including its id, and turns them into a
 * RecommendEntity through a bean copy from this form.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.RecommendEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class RecommendUpdateForm {

    /**
     * The id of the existing recommendation; it is the one field that RecommendAddForm lacks.
     */
    private long id;
    /**
     * 推荐人ID
     */
    private long userId;
    /**
     * 评论ID
     */
    private long repliesId;
    /**
     * 终端标识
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

    public RecommendEntity toEntity(){
        RecommendEntity recommendEntity = new RecommendEntity();
        BeanUtil.copyProperties(this, recommendEntity);
        return recommendEntity;
    }
}
