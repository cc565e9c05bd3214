/*
 * Carries a new vote option: its discussion id, source type and source id, text and sort position.
 * toEntity passes a new VoteOptionEntity and this form to BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.VoteOptionEntity;
import com.we.core.common.util.BeanUtil;

import lombok.Data;

/**
 * @desc 投票选项添加form
 */
@Data
public class VoteOptionAddForm {

    private long discussionId;

    private int fromType;

    private long fromId;

    private String content;

    private int sort;

    public VoteOptionEntity toEntity(){
        VoteOptionEntity voteOptionEntity = new VoteOptionEntity();
        BeanUtil.copyProperties(this, voteOptionEntity);
        return voteOptionEntity;
    }
}
