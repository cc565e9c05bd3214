/*
 * Serves two read-only JSON endpoints under /abutment, and each passes its request parameter
 * straight to AbutmentViewService and returns the result as the response body. The class keeps no
 * state of its own.
 */
package com.weltato.discuss.abutment.web;

import com.weltato.discuss.abutment.service.AbutmentViewService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/abutment")
@Controller
@NotSSo
public class AbutmentController {

    @Autowired
    private AbutmentViewService abutmentViewService;

    /**
     * 获取系统的photo和发布时间
     */
    @GetMapping("/getrelease")
    @ResponseBody
    public Object getRelease(long discusstionId) {
        // The discusstionId name is bound from the request parameter of the same spelling, so
        // clients must send it exactly as written.
        return abutmentViewService.getRelease(discusstionId);
    }

    /**
     * 获取班级钉和讨论区的未读消息数
     */
    @ResponseBody
    @GetMapping("/unreadcount")
    public Object unreadCount(long userId) {
        // The result is written to the response body through @ResponseBody rather than being
        // resolved as a view name.
        return abutmentViewService.unreadCount(userId);
    }

}
