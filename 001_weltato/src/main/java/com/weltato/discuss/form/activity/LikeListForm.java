/*
 * Declares no fields. toEntity returns a new LikeEntity after passing it with this form to
 * BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.LikeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

@Data
public class LikeListForm {
    public LikeEntity toEntity(){
        LikeEntity likeEntity = new LikeEntity();
        BeanUtil.copyProperties(this,likeEntity);
        return likeEntity;
    }
}
