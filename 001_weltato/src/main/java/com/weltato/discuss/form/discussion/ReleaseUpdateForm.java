/*
 * Carries the editable state of one release, identified by id and tied to a single class id. That
 * state includes counts of ideas, views, votes and adoptions, voting options and a close flag, and
 * the form turns it into a ReleaseEntity. Only visibleRange has a validation bound, so zero is
 * rejected there.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.interfaces.IRelease;
import com.we.core.common.util.BeanUtil;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class ReleaseUpdateForm implements IRelease {
    /**
     * 发起id
     */
    private long id;
    /**
     * 讨论id
     */
    private long discussionId;
    /**
     * 班级id
     */
    private long classId;
    /**
     * 标注类型
     */
    private int markType;
    /**
     * 讨论类型
     */
    private int type;
    /**
     * 想法数
     */
    private int commentCount;
    /**
     * 教师可见想法数
     */
    private int teachCount;
    /**
     * 浏览数
     */
    private int viewCount;
    /**
     * 是否允许删除
     */
    private boolean allowDelete;
    /**
     * 未采纳数
     */
    private int notTakeCount;
    /**
     * 采纳数
     */
    private int takeCount;
    /**
     * 投票数
     */
    private int voteCount;
    /**
     * 是否是单选模式
     */
    private boolean radio;
    /**
     * 是否投票原因
     */
    private boolean voteReason;
    /**
     * 投票结束时间
     */
    private Date endTime;
    /**
     * 是否是配置的
     */
    private boolean setting;
    /**
     * 是否指定
     */
    private boolean appoint;
    /**
     * 发起时间
     */
    private Date releaseTime;
    /**
     * 参数范围
     */
    @Min(1)
    private int visibleRange;
    /**
     * 标注接口
     */
    private List<MarkPersonAddForm> markPersons;
    /**
     * 是否关闭
     */
    private boolean close;

    /**
     * Unlike the add form, this applies no default release time, so releaseTime is handed to
     * BeanUtil.copyProperties exactly as the caller set it, null included.
     */
    public ReleaseEntity toEntity(){
        ReleaseEntity releaseEntity = new ReleaseEntity();
        BeanUtil.copyProperties(this, releaseEntity);
        return releaseEntity;
    }
}
