/*
 * Carries an edit to a group viewpoint. Validation requires id to be at least 1 and content to be
 * non-blank, while editPhone carries no constraint. toEntity passes a new ViewpointEntity and this
 * form to BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.point;

import com.weltato.discuss.entity.ViewpointEntity;
import com.we.core.common.util.BeanUtil;

import javax.validation.constraints.Min;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * @InterfaceName: PointUpdateForm
 * @Description: 小组讨论-修改观点
 */
@Data
public class PointUpdateForm {

    @Min(1)
    private long id;

    @NotBlank
    private String content;

    private boolean editPhone;

    /**
     * 封装为实体类
     */
    public ViewpointEntity toEntity() {
        ViewpointEntity viewpointEntity = new ViewpointEntity();
        BeanUtil.copyProperties(this, viewpointEntity);
        return viewpointEntity;
    }
}
