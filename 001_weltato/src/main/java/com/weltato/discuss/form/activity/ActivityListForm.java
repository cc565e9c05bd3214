/*
 * Declares no fields, so Lombok @Data adds only equals, hashCode and toString; toEntity hands this
 * form and a new ActivityEntity to BeanUtil.copyProperties.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.ActivityEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

@Data
public class ActivityListForm {

    public ActivityEntity toEntity() {

        ActivityEntity activityEntity = new ActivityEntity();

        BeanUtil.copyProperties(this, activityEntity);
        
        return activityEntity;
    }
}
