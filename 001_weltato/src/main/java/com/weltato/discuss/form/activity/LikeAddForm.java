/*
 * Holds userId, repliesId and an isLike flag plus audit fields, converted to a LikeEntity by
 * toEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.LikeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class LikeAddForm {
    private long userId;
    private long repliesId;
    /**
     * Lombok generates isLike() and setLike(boolean) for this boolean, so its bean property name
     * is "like", not "isLike".
     */
    private boolean isLike;
    private long appId;
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
    public LikeEntity toEntity(){
        LikeEntity likeEntity = new LikeEntity();
        BeanUtil.copyProperties(this,likeEntity);
        return likeEntity;
    }
}
