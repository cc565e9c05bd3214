/*
 * Carries a reply to a released discussion: releaseId must be at least 1 and content non-blank.
 * getWordCount supplies the word count, measuring content itself when no usable count was sent,
 * and toEntity copies the form onto a new RepliesEntity.
 */
package com.weltato.discuss.form.reply;

import com.weltato.discuss.entity.RepliesEntity;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.HtmlUtil;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.hibernate.validator.constraints.NotBlank;

/**
 * @InterfaceName: RepliesAddForm
 * @Description: 小组讨论-回复讨论
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RepliesAddForm {

    /**
     * 不需要前端传入
     */
    private final int NUMBER = 1;
    /**
     * 发布讨论ID
     */
    @Min(1)
    private long releaseId;

    /**
     * 回复内容
     */
    @NotBlank
    private String content;

    /**
     * 内容缩略图
     */
    private String thumbnailUrl;


    /**
     * 回复内容字数（为耳机保存-非必填，默认为0）
     */
    private int wordCount;

    /**
     * 是否为耳机信息（false） -需要字数统计
     */
    private boolean editPhone;


    /**
     * 实际字数为空，或者为耳机保存-取出content文本进行字数统计
     */
    public int getWordCount() {
        // NUMBER is 1, so any wordCount of 0 or below, including the default 0 when the field is
        // not sent, is treated as missing.
        if (this.wordCount < NUMBER) {
            // Example: with wordCount 0 the result is the length of the text HtmlUtil extracts
            // from content.
            return HtmlUtil.html2TextRemoveSpace(this.content).length();
        }else {
            // A sent count such as 5 is returned unchanged and is not checked against content.
            return wordCount;
        }
    }

    /**
     * 封装为实体类
     */
    public RepliesEntity toEntity() {
        RepliesEntity repliesEntity = new RepliesEntity();
        BeanUtil.copyProperties(this, repliesEntity);
        return repliesEntity;
    }
}
