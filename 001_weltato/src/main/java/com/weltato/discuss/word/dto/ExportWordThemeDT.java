package com.weltato.discuss.word.dto;

import java.util.List;

import lombok.Data;

/**
 * 导出word中的主题回复
 */
@Data
public class ExportWordThemeDT {

    /**学生姓名*/
    private String studentName;

    /**回复标题*/
    private String title;

    /**回复内容*/
    private String content;

    /**回复中的图片*/
    private List<ExportWordImageDT> image;

    /**回复的评论*/
    private List<ExportWordCommentDT> commentDTs;
}
