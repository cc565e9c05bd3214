/*
 * Lets users browse other classes' releases, all through the cross-watch service. It offers a
 * paged list of class releases, recommended classes, active themes, and two checks on class
 * membership and release visibility. The whole controller carries NotSSo. The list, recommendation
 * and theme routes use RequestMapping and accept any HTTP method, while the two checks accept only
 * GET.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.clazz.ClassListForm;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CrossWatchService;
import com.weltato.user.service.UserBaseService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/crosswatch")
@NotSSo
public class CrossWatchController {

    @Autowired
    private CrossWatchService crossWatchService;

    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    /**
     * desp 浏览别人的班级发布, 可以查看别人的作品
     * @param classListForm
     * @param page
     * @return java.lang.Object
     */
    @Pagination
    @RequestMapping("/list")
    @ResponseBody
    public Object list(ClassListForm classListForm, Page page) {
        // classListForm binds from request parameters. Pagination marks the handler for the
        // framework's paging, and page goes to the service as bound.
        return crossWatchService.list(classListForm, page);
    }

    /**
     * @ Description 推荐班级
     * @ return java.lang.Object
     **/

    @RequestMapping("/queryRecommendClassList")
    @ResponseBody
    public Object queryRecommendClassList() {
        // Takes no request parameters, so the result depends only on what the service looks up
        // itself.
        return crossWatchService.queryRecommendClassList();
    }

    /**
     * @ Description 热门话题
     * @ return java.lang.Object
     **/

    @RequestMapping("/queryActiveThemeList")
    @ResponseBody
    public Object queryActiveThemeList() {
        return crossWatchService.queryActiveThemeList();
    }


    /**
     * desp 检查是否是班级邀请的同学
     * @param classId
     * @return java.lang.Object
     */
    @GetMapping("/isclassmembers")
    @ResponseBody
    public Object isClassMembers(long classId) {
        // classId here and releaseId below are primitive longs, so omitting them fails the request
        // rather than checking id zero.
        return crossWatchService.isClassMembers(classId);
    }

    /**
     * desp 是否属于可视范围
     * @param releaseId
     * @return java.lang.Object
     */
    @GetMapping("/isvisiblerange")
    @ResponseBody
    public Object isVisibleRange(long releaseId) {
        return crossWatchService.isVisibleRange(releaseId);
    }

}
