/*
 * Declares no fields, so toEntity passes BeanUtil.copyProperties a source with no values of its
 * own and returns a new RecommendEntity.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.RecommendEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

@Data
public class RecommendListForm {

    public RecommendEntity toEntity(){
        RecommendEntity recommendEntity = new RecommendEntity();
        BeanUtil.copyProperties(this, recommendEntity);
        return recommendEntity;
    }
    
}
