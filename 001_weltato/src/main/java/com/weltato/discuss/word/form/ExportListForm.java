/*
 * Request form naming the release to export and the Word template type.
 */
package com.weltato.discuss.word.form;

import javax.validation.constraints.Min;

import lombok.Data;

/**
 *
 * 单个导出表单
 */

@Data
public class ExportListForm {

    @Min(1)
    private long releaseId;
    /**word的模板类型*/
    @Min(0)
    private int wordType;

}
