/*
 * Maps /activity/type requests for listing, adding, updating and deleting activity types onto
 * ActivityTypeService. The list read binds its filter form from query parameters and carries
 * @NotSSo. Add and update read JSON bodies, and delete takes a required numeric id from the query
 * string.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.activity.ActivityTypeAddForm;
import com.weltato.discuss.form.activity.ActivityTypeListForm;
import com.weltato.discuss.form.activity.ActivityTypeUpdateForm;
import com.weltato.discuss.service.ActivityTypeService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/activity/type")
public class ActivityTypeController {

    @Autowired
    private ActivityTypeService activityTypeService;

    @NotSSo
    @ResponseBody
    @GetMapping("/list")
    public Object list(ActivityTypeListForm activityTypeListForm) {
       // This is the same service call as /activity/activity-type in ActivityController, so both
       // paths share one implementation.
       return activityTypeService.getActivityType(activityTypeListForm);
    }

    @ResponseBody
    @PostMapping("/add")
    public Object add(@RequestBody ActivityTypeAddForm addParam) {
       // The JSON body is deserialized into ActivityTypeAddForm before the service runs.
       return activityTypeService.add(addParam);
    }

    @ResponseBody
    @PostMapping("/update")
    public Object update(@RequestBody ActivityTypeUpdateForm updateParam) {
       return activityTypeService.update(updateParam);
    }

    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long id) {
       // A missing or non-numeric id cannot bind to the primitive long, so the service is never
       // reached in that case.
       return activityTypeService.delete(id);
    }

}
