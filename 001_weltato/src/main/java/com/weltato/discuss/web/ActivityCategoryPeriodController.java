/*
 * Maps /activity/category/period requests onto ActivityCategoryPeriodService, one method per
 * operation, each returning the service result as the response body. Periods are listed by their
 * parent activity category id. Add and update read JSON bodies into param objects, and delete
 * takes an id from the query string. Only the list read carries @NotSSo.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.activity.ActivityCategoryPeriodAddParam;
import com.weltato.discuss.form.activity.ActivityCategoryPeriodUpdateParam;
import com.weltato.discuss.service.ActivityCategoryPeriodService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/activity/category/period")
public class ActivityCategoryPeriodController {

    @Autowired
    private ActivityCategoryPeriodService activityCategoryPeriodService;

    @NotSSo
    @ResponseBody
    @GetMapping("/list")
    public Object list(long activityCategoryId) {
       // A primitive long cannot hold a missing value, so a list request without
       // activityCategoryId is rejected at binding.
       return activityCategoryPeriodService.list(activityCategoryId);
    }

    @ResponseBody
    @PostMapping("/add")
    public Object add(@RequestBody ActivityCategoryPeriodAddParam addParam) {
       // The request body is deserialized into ActivityCategoryPeriodAddParam before the service
       // sees it.
       return activityCategoryPeriodService.add(addParam);
    }

    @ResponseBody
    @PostMapping("/update")
    public Object update(@RequestBody ActivityCategoryPeriodUpdateParam updateParam) {
       return activityCategoryPeriodService.update(updateParam);
    }

    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long id) {
       // The id is taken from the query string of a GET request and passed on unchanged.
       return activityCategoryPeriodService.delete(id);
    }

}
