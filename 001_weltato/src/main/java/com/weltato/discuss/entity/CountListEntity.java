/*
 * Holds one student's activity statistics for a release and class: submissions, words written,
 * flowers and comments received or given, stars, popularity and activity. The key-taking
 * constructors set only student, release, class and source type, leaving every counter at zero and
 * name and createTime null. Two of them copy those keys from a RepliesEntity or OpusEntity and set
 * the type from CountSourceTypeEnum, so rows from the two sources stay apart by type.
 */
package com.weltato.discuss.entity;

import com.weltato.discuss.enums.CountSourceTypeEnum;
import lombok.Data;

import java.util.Date;

@Data
public class CountListEntity {
    /**
     * 主键ID
     */
    private long id;
    /**
     * 学生ID
     */
    private long studentId;
    /**
     * 主题ID
     */
    private long releaseId;
    /**
     * 学生姓名
     */
    private String name;
    /**
     * 提交次数
     */
    private int commitNumber;
    /**
     * 编写字数
     */
    private int wordNumber;
    /**
     * 获得鲜花 （从别人那获得）
     */
    private int getFlower;
    /**
     * 获得评论 （从别人那获得）
     */
    private int getComment;
    /**
     * 评论加星
     */
    private int starCount;
    /**
     * 评论他人 （评论别人次数）
     */
    private int commentOthPerson;
    /**
     * 赠送鲜花
     */
    private int sendFlower;
    /**
     * 人气值
     */
    private int popularityCount;
    /**
     * 活跃度
     */
    private int activeCount;
    /**
     * 类型 回复或习作
     */
    private int type;
    /**
     * 班级ID
     */
    private long classId;
    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 课文课后习作和我的习作数量
     */
    private int opusNumber;

    /**
     * 回复数
     */
    private int repliesNumber;

    /**
     * Takes the type as a raw int, so the caller must pass a CountSourceTypeEnum key itself.
     */
    public CountListEntity(long studentId, long releaseId, int type, long classId) {
        this.studentId = studentId;
        this.releaseId = releaseId;
        this.type = type;
        this.classId = classId;
    }


    /**
     * Starts an empty counter row for the reply's student, release and class, typed REPLIES; a
     * null reply throws NullPointerException.
     */
    public CountListEntity(RepliesEntity replies) {
        this.studentId = replies.getStudentId();
        this.releaseId = replies.getReleaseId();
        this.type = CountSourceTypeEnum.REPLIES.intKey();
        this.classId = replies.getClassId();
    }

    /**
     * Same as the replies form, but typed OPUS.
     */
    public CountListEntity(OpusEntity opus) {
        this.studentId = opus.getStudentId();
        this.releaseId = opus.getReleaseId();
        this.type = CountSourceTypeEnum.OPUS.intKey();
        this.classId = opus.getClassId();
    }

    /**
     * Sets only the name; all IDs and counters stay zero.
     */
    public CountListEntity(String name) {
        this.name = name;
    }

    public CountListEntity() {
    }
}
