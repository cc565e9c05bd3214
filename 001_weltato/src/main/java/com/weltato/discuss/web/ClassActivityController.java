/*
 * Statistics endpoints under /classactivity. Six of them bind the same ClassActivityListForm from
 * request parameters and pass it unchanged to a ClassActivityService method; listSemester returns
 * SemesterBaseService.query() with no input. @NotSSo sits on the class, so it applies to every
 * endpoint here. Each mapping uses @RequestMapping without a method, so any HTTP method is
 * accepted.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.clazz.ClassActivityListForm;
import com.weltato.discuss.service.ClassActivityService;
import com.weltato.discuss.service.SemesterBaseService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/classactivity")
@NotSSo
public class ClassActivityController {
    @Autowired
    private ClassActivityService classActivityService;

    /**
     * This service is used only by listSemester; every other endpoint goes through
     * classActivityService.
     */
    @Autowired
    private SemesterBaseService semesterBaseService;

    @RequestMapping("/publicstatistics")
    @ResponseBody
    public Object publicStatistics(ClassActivityListForm classActivityListForm) {
        // The form is not validated or changed here; whichever fields the request supplies reach
        // the service as bound.
        return classActivityService.publicStatistics(classActivityListForm);
    }

    @RequestMapping("/listgenre")
    @ResponseBody
    public Object listGenre(ClassActivityListForm classActivityListForm) {
        return classActivityService.listGenre(classActivityListForm);
    }

    @RequestMapping("/activityquantity")
    @ResponseBody
    public Object activityQuantity(ClassActivityListForm classActivityListForm) {
        return classActivityService.activityQuantity(classActivityListForm);
    }

    @RequestMapping("/activityquantity4week")
    @ResponseBody
    public Object activityQuantity4Week(ClassActivityListForm classActivityListForm) {
        // The form is the same as for activityquantity; the service method is chosen by path, not
        // by a parameter.
        return classActivityService.activityQuantity4Week(classActivityListForm);
    }

    @RequestMapping("/activityparticipation")
    @ResponseBody
    public Object activityParticipation(ClassActivityListForm classActivityListForm) {
        return classActivityService.activityParticipation(classActivityListForm);
    }

    @RequestMapping("/opuswordcount")
    @ResponseBody
    public Object opusWordCount(ClassActivityListForm classActivityListForm) {
        return classActivityService.opusWordCount(classActivityListForm);
    }

    @RequestMapping("/listSemester")
    @ResponseBody
    public Object listSemester() {
        // This is the only endpoint that takes no input, returning whatever the semester query
        // yields.
        return semesterBaseService.query();
    }
}
