/*
 * Validates activity-type forms and hands them to ActivityTypeBaseService, which does all the
 * querying and storing. Listing passes the term, subject and category ids through as filters.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.ActivityTypeEntity;
import com.weltato.discuss.form.activity.ActivityTypeAddForm;
import com.weltato.discuss.form.activity.ActivityTypeListForm;
import com.weltato.discuss.form.activity.ActivityTypeUpdateForm;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityTypeService {

    @Autowired
    private ActivityTypeBaseService activityTypeBaseService;

    public List<Map<String, Object>> getActivityType(ActivityTypeListForm activityTypeListForm) {
        return activityTypeBaseService.listByCategotyId(activityTypeListForm.getTermId(),activityTypeListForm.getSubjectId(),activityTypeListForm.getActivityCategoryId());
    }

    public ActivityTypeEntity add(ActivityTypeAddForm addParam) {
        // A new type needs a term id, a subject id and a name. The checks run in that order, so
        // the first missing value supplies the error message.
        ExceptionUtil.checkId(addParam.getTermId(), "termid为空");
        ExceptionUtil.checkId(addParam.getSubjectId(), "subjectid为空");
        ExceptionUtil.checkEmpty(addParam.getName(), "name为空");
        return activityTypeBaseService.add(BeanTransferUtil.toObject(addParam, ActivityTypeEntity.class));
    }

    public ActivityTypeEntity update(ActivityTypeUpdateForm updateParam) {
        // Update needs only the id. The form is mapped onto an entity, and the entity returned by
        // the base service is passed back.
        ExceptionUtil.checkId(updateParam.getId(), "id为空");
        return activityTypeBaseService.update(BeanTransferUtil.toObject(updateParam, ActivityTypeEntity.class));
    }

    public int delete(long id) {
        return activityTypeBaseService.delete(id);
    }
}
