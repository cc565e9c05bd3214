/*
 * Holds one student's work within a discussion release, with flags for sharing, voting and phone
 * editing, and counters for words, stars, comments, views, flowers, revisions and markers.
 */
package com.weltato.discuss.dto.offline;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper makes equals and hashCode include the BaseDTO fields too.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OpusDTO extends BaseDTO {
    private long discussionId;
    private long releaseId;
    private long studentId;
    private long classId;
    private boolean teach;     	// 发布这个讨论题的教师是否同意分享

    private boolean vote;      	// 学生是否投票
    private long    historyDraftId; //  某作品某次修改也就是版本，用于点击进入显示指定版本内容
    private String genreId;	 //文体类型id
    private int    wordCount;		// 字数
    private int    starCount;		// 等级
    private int    commentCount;	// 留言[附属]数量
    private int    viewCount;		// 查看数-浏览数
    private int    flowerCount;	// 收花数量
    private int    historyCount;	// 历改次数
    private int    markCount; 		// 批阅人数
    private boolean editPhone;		// 是否用手机编辑过(保存,上传也算)
}
