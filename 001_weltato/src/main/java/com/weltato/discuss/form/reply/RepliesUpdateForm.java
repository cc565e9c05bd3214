package com.weltato.discuss.form.reply;

import com.weltato.discuss.entity.RepliesEntity;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.HtmlUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * @InterfaceName: RepliesUpdateForm
 * @Description: 主题讨论-修改回复
 */
@Data
public class RepliesUpdateForm {

    /**
     * 不需要前端传入
     */
    private final int NUMBER = 1;

    /**
     * 回复ID
     */
    @Min(1)
    private long id;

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
     * 回复内容字数（非必填，默认为0）
     */
    private int wordCount;

    /**
     * 是否为手机端信息
     */
    private boolean editPhone;

    /**
     * 实际字数为空-取出content文本进行字数统计
     */
    public int getWordCount() {
        if (this.wordCount < NUMBER) {
            return HtmlUtil.html2TextRemoveSpace(this.content).length();
        }else {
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
