/*
 * Carries a viewpoint posted in a panel discussion: releaseId and panelId must be at least 1 and
 * content non-blank, and toEntity copies these fields onto a ViewpointEntity.
 */
package com.weltato.discuss.form.point;

import com.weltato.discuss.entity.ViewpointEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * @InterfaceName: PointAddForm
 * @Description: 小组讨论-评论
 */
@Data
public class PointAddForm {

    @Min(1)
    private long releaseId;

    @Min(1)
    private long panelId;

    @NotBlank
    private String content;

    private boolean editPhone;

    /**
     * 封装为实体类
     */
    public ViewpointEntity toEntity() {
        // A new entity is created on every call, so each conversion returns a separate object.
        ViewpointEntity viewpointEntity = new ViewpointEntity();
        BeanUtil.copyProperties(this, viewpointEntity);
        return viewpointEntity;
    }
}
