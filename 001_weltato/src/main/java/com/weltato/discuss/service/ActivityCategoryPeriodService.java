/*
 * Validates requests for the time periods of an activity category and forwards them to
 * ActivityCategoryPeriodBaseService. Add and update map their form onto an
 * ActivityCategoryPeriodEntity with BeanTransferUtil before saving. List and delete pass their id
 * through as given.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.ActivityCategoryPeriodEntity;
import com.weltato.discuss.form.activity.ActivityCategoryPeriodAddParam;
import com.weltato.discuss.form.activity.ActivityCategoryPeriodUpdateParam;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityCategoryPeriodService {


    @Autowired
    private ActivityCategoryPeriodBaseService activityCategoryPeriodBaseService;


    public Object list(long activityCategoryId) {
        return activityCategoryPeriodBaseService.listByCategoryId(activityCategoryId);
    }

    public ActivityCategoryPeriodEntity add(ActivityCategoryPeriodAddParam addParam) {
        // The three checks run before any database read, so a missing name, time period or
        // category id fails with its message and nothing is looked up or saved.
        ExceptionUtil.checkEmpty(addParam.getName(), "name为空");
        ExceptionUtil.checkEmpty(addParam.getTimePeriod(), "timePeriod为空");
        ExceptionUtil.checkId(addParam.getActivityCategoryId(), "activityCategoryId为空");
        // The new period goes after the current last one of its category: if the highest order
        // number is 3, the new row gets 4. When the category has no periods yet, orderNo keeps
        // whatever value the form carried.
        ActivityCategoryPeriodEntity maxByCategoryId = activityCategoryPeriodBaseService.getMaxByCategoryId(addParam.getActivityCategoryId());
        if (!Util.isEmpty(maxByCategoryId)) {
            addParam.setOrderNo(maxByCategoryId.getOrderNo() + 1);
        }

        return activityCategoryPeriodBaseService.add(BeanTransferUtil.toObject(addParam, ActivityCategoryPeriodEntity.class));
    }

    public ActivityCategoryPeriodEntity update(ActivityCategoryPeriodUpdateParam updateParam) {
        // Only the id is required. The other fields are mapped from the form as they stand.
        ExceptionUtil.checkId(updateParam.getId(), "id为空");
        return activityCategoryPeriodBaseService.update(BeanTransferUtil.toObject(updateParam, ActivityCategoryPeriodEntity.class));
    }

    public int delete(long id) {
        return activityCategoryPeriodBaseService.delete(id);
    }
}
