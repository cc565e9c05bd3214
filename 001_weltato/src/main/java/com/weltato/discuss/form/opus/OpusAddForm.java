/*
 * Validated input for adding an opus to a release: release id at least 1, with non-blank content,
 * title and genre. toEntity fills in a missing word count before building an OpusEntity.
 */
package com.weltato.discuss.form.opus;

import com.weltato.discuss.entity.OpusEntity;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.HtmlUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
public class OpusAddForm {

    private final int NUMBER = 1;

    @Min(1)
    private long releaseId;

    @NotBlank
    private String content;

    @NotBlank
    private String title;

    @NotBlank
    private String genreId;

    private int wordCount;

    /**
     * 是否更新手机端
     */
    private boolean editPhone;

    public OpusEntity toEntity() {
        OpusEntity opusEntity = new OpusEntity();
        // A count below 1, such as 0 when none was sent, is replaced by the length of HtmlUtil's
        // space-stripped text of content; this changes the form itself.
        if (wordCount < 1) {
            wordCount = HtmlUtil.html2TextRemoveSpace(content).length();
        }
        // Runs after the count step so any computed word count is carried onto the entity.
        BeanUtil.copyProperties(this, opusEntity);
        return opusEntity;
    }
}
