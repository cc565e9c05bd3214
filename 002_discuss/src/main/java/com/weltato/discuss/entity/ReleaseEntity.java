/*
 * Holds one publication of a discussion to a class or group, with counters for replies, views,
 * votes and taught and not-taken students, voting options, and release and end times. Lombok
 * supplies accessors, and equals and hashCode that include the BaseEntity fields. The
 * five-argument constructor sets identity, owner and visibility, then calls the inherited
 * preInsert hook. isWriting tells writing discussions apart by their type code.
 */
package com.weltato.discuss.entity;

import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.we.core.db.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 讨论发布记录
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReleaseEntity extends BaseEntity{
    /**
     * 讨论id
     */
    private long discussionId;
    /**
     * 班级id
     */
    private long classId;
    /**
     * 组id
     */
    private long groupId;
    /**
     * 是否有写作、默写、复习等标志
     */
    private int markType;
    /***
     * 讨论类型
     * 参见：DiscussionTypeEnum
     */
    private int type;
    /***
     * 回复条数
     */
    private int commentCount;
    /**
     * 授课人数
     */
    private int teachCount;
    /**
     * 浏览人数
     */
    private int viewCount;
    /**
     * 可编辑可删除
     */
    private boolean allowDelete;
    /**
     * 未压轴人数
     */
    private int notTakeCount;
    /**
     * 已压轴人数
     */
    private int takeCount;
    /**
     * 投票人数
     */
    private int voteCount;
    /**
     * 是否单选
     *
     */
    private boolean radio;
    /**
     * 是否有投票理由
     *
     */
    private boolean voteReason;
    /***
     * 结束时间
     */
    private Date endTime;
    /**
     * 是否允许多选
     *
     */
    private boolean setting;
    /**
     * 是否允许指定投票人
     *
     */
    private boolean appoint;
    /***
     * 发布时间
     */
    private Date releaseTime;
    /***
     * 可见范围
     */
    private int visibleRange;
    /**
     * 楼主回复条数
     */
    private int repliesCount;

    /**
     * 是否结束讨论
     */
    private boolean close;

    /**
     * Declaring the five-argument constructor removes Java's implicit no-argument constructor, so
     * this one keeps an empty form available.
     */
    public ReleaseEntity(){

    }


    /**
     * All fields not passed here keep Java defaults: counts start at zero, flags at false, and the
     * dates at null.
     */
    public ReleaseEntity(long id,long discussionId, long classId, boolean allowDelete, int visibleRange) {
        super.setId(id);
        this.discussionId = discussionId;
        this.classId = classId;
        this.allowDelete = allowDelete;
        this.visibleRange = visibleRange;

        // Called last, so the inherited hook runs only after the id and the passed fields are
        // assigned.
        preInsert();
    }

    public boolean isWriting(){
        // Compares the stored int code with the writing constant's key, so a type never set stays
        // at 0 and matches only if that key is 0.
        return this.type == DiscussionTypeEnum.WRITING.intKey();
    }


}
