/*
 * Maps /activity/category requests for listing, adding, updating and deleting activity categories
 * onto ActivityCategoryService. Each service result is returned as the response body. Only the
 * list read carries @NotSSo; add and update take JSON bodies, and delete takes an id from the
 * query string.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.activity.ActivityCategoryBizAddParam;
import com.weltato.discuss.form.activity.ActivityCategoryBizUpdateParam;
import com.weltato.discuss.service.ActivityCategoryService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/activity/category")
public class ActivityCategoryController {

    @Autowired
    private ActivityCategoryService activityCategoryService;

    @NotSSo
    @ResponseBody
    @GetMapping("/list")
    public Object list() {
       // This is the same service call as /activity/activity-category in ActivityController, so
       // both paths return the same data.
       return activityCategoryService.listByActivityCategory();
    }

    @ResponseBody
    @PostMapping("/add")
    public Object add(@RequestBody ActivityCategoryBizAddParam addParam) {
       // The JSON request body is deserialized into ActivityCategoryBizAddParam before the service
       // runs.
       return activityCategoryService.add(addParam);
    }

    @ResponseBody
    @PostMapping("/update")
    public Object update(@RequestBody ActivityCategoryBizUpdateParam updateParam) {
       return activityCategoryService.update(updateParam);
    }

    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long id) {
       // id is a primitive long, so a missing or non-numeric id fails binding before the service
       // is called.
       return activityCategoryService.delete(id);
    }

}
