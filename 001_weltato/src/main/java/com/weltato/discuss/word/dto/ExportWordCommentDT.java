package com.weltato.discuss.word.dto;

import java.util.List;

import lombok.Data;

/**
 * 导出word中的评论
 */
@Data
public class ExportWordCommentDT {

    /**评论内容*/
    private String content;

    /**评论中的图片*/
    private List<ExportWordImageDT> image;

    /**评论人的真实姓名*/
    private String trueName;
}
