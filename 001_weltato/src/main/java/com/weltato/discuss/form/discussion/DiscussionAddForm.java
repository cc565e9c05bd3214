/*
 * Request body for creating a discussion, whose type decides which extra input is required. valid
 * checks that content types (TOPIC, WRITING, GROUP) bring contents and that VOTE brings vote
 * options. setDiscussionIntro derives the intro from the contents, and toEntity copies the form
 * onto a new DiscussionEntity. Visibility and sharing default to STATION.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.enums.ShareRangeEnum;
import com.weltato.discuss.enums.VisibleRangeEnum;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.NotEmpty;

import lombok.Data;

@Data
public class DiscussionAddForm {
    private long subjectId;
    @NotEmpty
    private String title;
    private String intro;
    private int visibleRange = VisibleRangeEnum.STATION.intKey();
    @Min(1)
    private int type;
    private boolean same;
    private long specialId;
    private boolean multi;
    private int mostOption;
    private boolean editPhone;
    private List<String> contents;
    private List<VoteOptionAddForm> voteOptions;
    private long classId;
    private Date endTime;
    private int sharedRange = ShareRangeEnum.STATION.intKey();
    
    public DiscussionEntity toEntity() {
        DiscussionEntity discussionEntity = new DiscussionEntity();
        BeanUtil.copyProperties(this, discussionEntity);
        return discussionEntity;
    }
    
    /**
     * 验证参数有效性
     */
    public void valid() {
        // Only types for which isContainContent is true need contents; other types are not checked
        // for them here.
        if (isContainContent()) {
            ExceptionUtil.checkEmpty(contents, "内容不可为空");
        }
        
        if (isVote()) {
            ExceptionUtil.checkEmpty(voteOptions, "选项不可为空");
        }
    }
    
    /**
     * 设置讨论简介
     */
    public DiscussionAddForm setDiscussionIntro(DiscussionAddForm discussionAddForm) {
        // Contents are replaced from the argument before any check, so they stay replaced even on
        // the early returns below, while intro is left unchanged on those returns.
        contents = discussionAddForm.getContents();
        if (Util.isEmpty(contents)) { // 不包含任何内容
            return this;
        }
        if (!isContainContent()) { // 不包含主观内容信息，不设置内容
            return this;
        }
        
        // Example: three contents with same true give intro "包含3条子讨论"; with same false, the first
        // content becomes the intro.
        if (isMultiContent()) {
            intro = "包含" + contents.size() + "条子讨论";
        }
        else {
            intro = contents.get(0);
        }
        
        return this;
    }
    
    /**
     * 是否投票
     */
    public boolean isVote() {
        return type == DiscussionTypeEnum.VOTE.intKey();
    }
    
    /**
     * 是否包含内容
     */
    public boolean isContainContent() {
        return type == DiscussionTypeEnum.TOPIC.intKey() || type == DiscussionTypeEnum.WRITING.intKey()
                || type == DiscussionTypeEnum.GROUP.intKey();
    }
    
    /**
     * 是否多条内容
     */
    public boolean isMultiContent() {
        // Needs contents to be non-null; setDiscussionIntro only calls it after the emptiness
        // check.
        return contents.size() > 1 && same;
    }
    
    /**
     * 不做任何设置，始终返回 null
     */
    public DiscussionAddForm setIntro() {
        return null;
    }
}
