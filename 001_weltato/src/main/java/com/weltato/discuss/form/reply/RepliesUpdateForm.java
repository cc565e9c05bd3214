package com.weltato.discuss.form.reply;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @InterfaceName: RepliesUpdateForm
 * @Description: 主题讨论-修改回复（内容、缩略图、字数与添加时相同）
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class RepliesUpdateForm extends RepliesAddForm {
    /**
     * 回复ID
     */
    @Min(1)
    private long id;
}
