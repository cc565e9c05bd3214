/*
 * Holds the data for adding a score record and converts it into a ScoreEntity through toEntity.
 */
package com.weltato.discuss.form.integral;

import com.weltato.discuss.entity.ScoreEntity;
import com.we.core.common.util.BeanUtil;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok generates the no-argument constructor, accessors, equals, hashCode and toString;
 * deleteMark is a Boolean, so unlike the primitive fields it can be null.
 */
@NoArgsConstructor
@ToString
@Data
public class IntegralAddForm {
    /**
     * 积分类型
     */
    private int type;
    /**
     * 积分
     */
    private double score;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 来源id
     */
    private long sourceId;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 修改时间
     */
    private Date updateTime;
    /**
     * 删除标识
     */
    private Boolean deleteMark;

    // 转
    public ScoreEntity toEntity(){
        ScoreEntity scoreEntity = new ScoreEntity();
        BeanUtil.copyProperties(this,scoreEntity);
        return scoreEntity;
    }
}
