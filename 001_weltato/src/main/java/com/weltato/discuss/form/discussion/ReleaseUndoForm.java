/*
 * Holds a user id, a discussion id and the release ids to undo, which must be non-empty under
 * validation. It passes them to BeanUtil.copyProperties to build a ReleaseEntity.
 */
package com.weltato.discuss.form.discussion;

import com.weltato.discuss.entity.ReleaseEntity;
import com.we.core.common.util.BeanUtil;

import java.util.List;

import org.hibernate.validator.constraints.NotEmpty;

import lombok.Data;

@Data
public class ReleaseUndoForm {
    /**
     * 用户id
     */
    private long userId;
    /**
     * 讨论id
     */
    private long discussionId;
    /**
     * 发起讨论id
     */
    @NotEmpty
    private List<Long> releaseIds;

    public ReleaseEntity toEntity(){
        ReleaseEntity releaseEntity = new ReleaseEntity();
        BeanUtil.copyProperties(this, releaseEntity);
        return releaseEntity;
    }
}
