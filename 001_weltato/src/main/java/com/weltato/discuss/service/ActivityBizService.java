/*
 * Implements IActivityBizService by passing each category-id lookup straight to ActivityService
 * and returning its list of row maps unchanged, with no checks of its own.
 */
package com.weltato.discuss.service;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityBizService implements IActivityBizService{

    @Autowired
    private ActivityService activityService;

    @Override
    public List<Map<String, Object>> activityListByCategoryId(long activityCategoryId) {
        return activityService.activityListByCategoryId(activityCategoryId);
    }
}
