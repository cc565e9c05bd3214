package com.weltato.discuss.word.dto;

import lombok.Data;

/**
 * 导出word中的图片
 */
@Data
public class ExportWordImageDT {

    /**图片的base64编码*/
    private String imgage;

    /**图片的名称*/
    private String imgName;

    /**图片的宽度*/
    private int width;

    /**图片的高度*/
    private int height;
}
