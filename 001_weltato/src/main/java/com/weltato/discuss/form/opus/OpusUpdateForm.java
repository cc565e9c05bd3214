/*
 * Validated input for editing an existing opus: id at least 1, with non-empty content, title and
 * genre.
 */
package com.weltato.discuss.form.opus;

import com.we.core.common.util.HtmlUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotEmpty;

@Data
public class OpusUpdateForm {

    private final int NUMBER = 1;

    @Min(1)
    private long opusId;

    @NotEmpty
    private String content;

    @NotEmpty
    private String title;

    @NotEmpty
    private String genreId;

    private int wordCount;

    /**
     * 是否更新手机端
     */
    private boolean editPhone;

    public OpusUpdateForm setWordCount() {
        // Call before use: a count below 1 is recomputed from content's text length, and returning
        // this lets the call be chained.
        if (wordCount < 1) {
            wordCount = HtmlUtil.html2TextRemoveSpace(content).length();
        }
        return this;
    }
}
