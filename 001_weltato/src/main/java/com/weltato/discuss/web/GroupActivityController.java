/*
 * Serves a group's activity: a paged list and an Excel export written straight to the servlet
 * response. Both endpoints are marked NotSSo and keyed by group id.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.GroupActivityService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/activity/groupactivity")
public class GroupActivityController {

    @Autowired
    private GroupActivityService groupActivityService;

    @NotSSo
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(long groupId, Page page) {
        return groupActivityService.listGroupActivity(groupId, page);
    }

    @NotSSo
    @ResponseBody
    @RequestMapping("/exportExcelGroup")
    public void exportExcelAward(long groupId,HttpServletResponse response) throws IOException {
        // The service writes the file into response itself, so this method returns nothing. The
        // second argument is always null, and I/O errors while writing propagate as IOException.
        groupActivityService.exportExcelGroup(groupId,null,response);
    }
}
