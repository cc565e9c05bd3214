/*
 * Manages activity categories together with their links to activity types. Listing adds each
 * category's types to its row under the "types" key. Add saves the category first so that the id
 * of the saved entity can be used in the link rows. Update replaces the whole link set, but only
 * when type ids are supplied. Link rows are built as ActivityCategoryTypeAddParam objects,
 * converted to ActivityCategoryTypeEntity and saved in one batch.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.ActivityCategoryEntity;
import com.weltato.discuss.entity.ActivityCategoryTypeEntity;
import com.weltato.discuss.form.activity.ActivityCategoryBizAddParam;
import com.weltato.discuss.form.activity.ActivityCategoryBizUpdateParam;
import com.weltato.discuss.form.activity.ActivityCategoryTypeAddParam;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityCategoryService {

    @Autowired
    private ActivityCategoryBaseService activityCategoryBaseService;
    @Autowired
    private ActivityCategoryTypeBaseService activityCategoryTypeBaseService;
    @Autowired
    private ActivityTypeBaseService activityTypeBaseService;

    public List<Map<String, Object>> listByActivityCategory() {
        List<Map<String, Object>> maps = activityCategoryBaseService.listByActivityCategory();
        if (!Util.isEmpty(maps)) {

            maps.stream().forEach(map -> {
                // This runs one extra query per category row. Each row needs a non-null numeric
                // "id", which is parsed from its string form, so a Long and an Integer value both
                // work.
                List<Map<String, Object>> typelist = activityTypeBaseService.listByCategotyId(0, 0, Long.parseLong(map.get("id").toString()));
                map.put("types", typelist);

            });
        }
        return maps;
    }

    public ActivityCategoryEntity add(ActivityCategoryBizAddParam addParam) {
        ExceptionUtil.checkEmpty(addParam.getName(), "name为空");
        ActivityCategoryEntity add = activityCategoryBaseService.add(BeanTransferUtil.toObject(addParam, ActivityCategoryEntity.class));

        // Links are written only when type ids are given; a null or empty list leaves the new
        // category with no types. Each id is paired with the saved category's id, so ids [5, 7]
        // for category 12 give two link rows, one to 5 and one to 7.
        List<Long> activityTypeIds = addParam.getActivityTypeIds();
        if (!Util.isEmpty(activityTypeIds)) {
            List<ActivityCategoryTypeAddParam> list =  CollectionUtil.list();

            for (int i = 0; i < activityTypeIds.size(); i++) {
                list.add(new ActivityCategoryTypeAddParam(activityTypeIds.get(i), add.getId()));
            }

            List<ActivityCategoryTypeEntity> activityCategoryTypeEntities = BeanTransferUtil.toList(list, ActivityCategoryTypeEntity.class);
            activityCategoryTypeBaseService.batchSave(activityCategoryTypeEntities);
        }
        return add;
    }

    public ActivityCategoryEntity update(ActivityCategoryBizUpdateParam updateParam) {
        ExceptionUtil.checkId(updateParam.getId(), "id为空");

        ActivityCategoryEntity update = activityCategoryBaseService.update(BeanTransferUtil.toObject(updateParam, ActivityCategoryEntity.class));

        List<Long> activityTypeIds = updateParam.getActivityTypeIds();
        // A null or empty list leaves the existing links as they are. A non-empty list first
        // deletes every link of this category and then saves the new set. For example, [3]
        // replaces links to 3, 5 and 7 with a single link to 3.
        if (!Util.isEmpty(activityTypeIds)) {
            activityCategoryTypeBaseService.deleteByCategoryId(updateParam.getId());
            List<ActivityCategoryTypeAddParam> list =  CollectionUtil.list();

            for (int i = 0; i < activityTypeIds.size(); i++) {
                list.add(new ActivityCategoryTypeAddParam(activityTypeIds.get(i), updateParam.getId()));
            }

            List<ActivityCategoryTypeEntity> activityCategoryTypeEntities = BeanTransferUtil.toList(list, ActivityCategoryTypeEntity.class);
            activityCategoryTypeBaseService.batchSave(activityCategoryTypeEntities);
        }
        return update;
    }

    public int delete(long id) {
        return activityCategoryBaseService.delete(id);
    }
}
