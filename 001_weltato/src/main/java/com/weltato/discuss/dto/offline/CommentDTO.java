package com.weltato.discuss.dto.offline;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 评论表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommentDTO extends BaseDTO {

    /**
     * 评论对象id
     */
    private long sourceId;

    /**
     * 评论对象类型
     */
    private int sourceType;

    /**
     * 评论内容
     */
    private String content;

    /**
     * 送花数量
     */
    private int flowerCount;

    /**
     * 评论的送花集合
     */
    private List<FlowerDTO> flowerList;
}
