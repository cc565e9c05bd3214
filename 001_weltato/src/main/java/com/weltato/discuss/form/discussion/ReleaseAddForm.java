/*
 * Carries the settings for releasing a discussion to classes and turns them into a ReleaseEntity.
 * Lombok's @Data supplies the accessors. When the form is validated, the @Min(1) constraints
 * reject a discussionId, type or visibleRange below 1, and that includes the primitive default of
 * zero.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.interfaces.IRelease;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.Min;

import lombok.Data;

@Data
public class ReleaseAddForm implements IRelease{
    /**
     * 讨论id
     */
    @Min(1)
    private long discussionId;
    /**
     * 班级id
     */
    private List<Long> classIds;
    /**
     * 标注类型
     */
    private int markType;
    /**
     * 讨论类型
     */
    @Min(1)
    private int type;
    /**
     * 是否允许删除
     */
    private boolean allowDelete;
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

    public ReleaseEntity toEntity(){
        // A missing release time is set to the current time on the form itself before the copy.
        // The entity then receives it, and later getReleaseTime calls on the form return the same
        // value.
        if(Util.isEmpty(releaseTime)){
            setReleaseTime(DateUtil.nowDate());
        }
        ReleaseEntity releaseEntity = new ReleaseEntity();
        BeanUtil.copyProperties(this, releaseEntity);
        return releaseEntity;
    }

}
