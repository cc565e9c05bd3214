/*
 * Vote-option update data with Lombok-generated accessors. toEntity fills a new VoteOptionEntity
 * from this form through BeanUtil.copyProperties and returns it.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.VoteOptionEntity;
import com.we.core.common.util.BeanUtil;

import java.util.Date;

import lombok.Data;

/**
 * @desc 投票选项更新form
 */
@Data
public class VoteOptionUpdateForm {

    private long discussionId;

    private int fromType;

    private long fromId;

    private String content;

    private int sort;

    private Date updateTime;

    private Date createTime;

    private Boolean deleteMark;

    /**
     * Each call creates and returns a separate VoteOptionEntity instance.
     */
    public VoteOptionEntity toEntity(){
        VoteOptionEntity voteOptionEntity = new VoteOptionEntity();
        BeanUtil.copyProperties(this, voteOptionEntity);
        return voteOptionEntity;
    }

}
