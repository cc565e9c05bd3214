/*
 * Holds a scoring rule and turns it into ScoreEntity records and cap checks. createScore and both
 * isBeyond checks resolve the requested score through realScore, so a null or zero request falls
 * back to the rule's default. Each isLimit check reports whether a cap is set, with 0 meaning
 * none.
 */
package com.weltato.discuss.entity;

import com.we.core.db.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 积分规则
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ScoreTemplateEntity extends BaseEntity {
    /**
     * 积分类型 参见：ScoreTypeEnum
     */
    private Integer type;
    /**
     * 默认分值
     */
    private float score;
    /**
     * 同一来源的积分上限，0为不限
     */
    private float sameoneMaxScore;
    /**
     * 每天的积分上限，0为不限
     */
    private float dateMaxScore;

    /**
     * 生成积分，传入分值为空或0时取规则的默认分值
     */
    public ScoreEntity createScore(long userId, String sourceId, Float score) {
        ScoreEntity scoreEntity = new ScoreEntity();
        scoreEntity.setUserId(userId);
        scoreEntity.setSourceId(sourceId);
        scoreEntity.setType(type);
        scoreEntity.setScore(realScore(score));
        scoreEntity.preInsert();
        return scoreEntity;
    }

    public boolean isLimit4SameoneScore() {
        return sameoneMaxScore > 0;
    }

    public boolean isBeyond4SameoneScore(float total, Float score) {
        // With a cap of 10, a total of 8, and a null score against a default of 3: 8 + 3 = 11 >
        // 10, so this is beyond the cap. Reaching exactly 10 is not beyond.
        return total + realScore(score) > sameoneMaxScore;
    }

    public boolean isLimit4DateScore() {
        return dateMaxScore > 0;
    }

    public boolean isBeyond4DateScore(float total, Float score) {
        return total + realScore(score) > dateMaxScore;
    }

    private float realScore(Float score) {
        return (score == null || score == 0) ? this.score : score;
    }
}
