/*
 * Handles replies on a discussion theme under /theme. Listing goes through
 * CommonThemeRepliesService, while get, add, update and delete go through
 * StudentThemeRepliesService. Forms are bound from request parameters, even for the POST add and
 * update, and every handler except delete returns the service result.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.reply.RepliesAddForm;
import com.weltato.discuss.form.reply.RepliesListForm;
import com.weltato.discuss.form.reply.RepliesUpdateForm;
import com.weltato.discuss.service.CommonThemeRepliesService;
import com.weltato.discuss.service.StudentThemeRepliesService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: ThemeController
 * @Description: 讨论系统的问题页面控制器
 **/
@Controller
@RequestMapping("/theme")
public class ThemeController {

    @Autowired
    private CommonThemeRepliesService commonThemeRepliesService;

    @Autowired
    private StudentThemeRepliesService studentThemeRepliesService;

    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(RepliesListForm studentThemeRepliesListForm, Page page) {
        return commonThemeRepliesService.list(studentThemeRepliesListForm, page);
    }

    @ResponseBody
    @GetMapping("/get")
    public Object get(long id) {
        return studentThemeRepliesService.get(id);
    }

    @ResponseBody
    @PostMapping("/add")
    public Object add(RepliesAddForm studentThemeRepliesAddForm) {
        return studentThemeRepliesService.add(studentThemeRepliesAddForm);
    }

    @ResponseBody
    @PostMapping("/update")
    public Object update(RepliesUpdateForm studentThemeRepliesUpdateForm) {
        return studentThemeRepliesService.update(studentThemeRepliesUpdateForm);
    }

    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long id) {
        // Any result of the service call is discarded, and a fixed success message is returned
        // once the call completes. If the call throws, the exception propagates and the message is
        // never returned.
        studentThemeRepliesService.delete(id);
        return "删除成功";
    }
}
