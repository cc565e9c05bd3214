package com.weltato.discuss.word.dto;

import java.util.List;

import lombok.Data;

/**
 * 导出word中的学生作品
 */
@Data
public class ExportWordStudentOpusDT {

    /**作品标题*/
    private String title;

    /**作品内容*/
    private String content;

    /**作品中的图片*/
    private List<ExportWordImageDT> image;

    /**作品的创建时间*/
    private String createTime;
}
