/*
 * Follow-up reply endpoints under /replies. Listing goes through CommonThemeRepliesService, the
 * same list method ShareController uses for /share/replieslist. Reading one reply, adding,
 * updating and deleting go to StudentThemeRepliesService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.reply.RepliesAddForm;
import com.weltato.discuss.form.reply.RepliesListForm;
import com.weltato.discuss.form.reply.RepliesUpdateForm;
import com.weltato.discuss.service.CommonDiscussionService;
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

@Controller
@RequestMapping("/replies")
public class RepliesController {

    @Autowired
    private StudentThemeRepliesService studentThemeRepliesService;

    @Autowired
    private CommonThemeRepliesService commonThemeRepliesService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    /**
     * 跟帖列表/list
     * @param repliesListForm 讨论Id 封装添加讨论条件
     * @param page 分页
     * @return 详情
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(RepliesListForm repliesListForm, Page page) {
        // Changing this list method also changes the share endpoint that calls it.
        return commonThemeRepliesService.list(repliesListForm, page);
    }

    /**
     * 获得跟帖详情/get
     * @param id 跟帖Id
     * @return 详情
     */
    @ResponseBody
    @GetMapping("/get")
    public Object get(long id) {
        return studentThemeRepliesService.get(id);
    }

    /**
     * 发表跟帖/add
     * @return 添加信息
     */
    @ResponseBody
    @RequestMapping("/add")
    public Object add(RepliesAddForm repliesAddForm, boolean fromCommunity) {
        // Mapped with RequestMapping and no method, so GET and POST both reach it; fromCommunity
        // is a primitive boolean and is false when omitted.
        return studentThemeRepliesService.add(repliesAddForm, fromCommunity);
    }



    /**
     * 修改跟貼/update
     * @param repliesUpdateForm 修改跟帖参数
     * @return 修改信息
     */
    @ResponseBody
    @PostMapping("/update")
    public Object update(RepliesUpdateForm repliesUpdateForm)
    {
       // Returns the service result directly, unlike delete below, which returns fixed text.
       return studentThemeRepliesService.update(repliesUpdateForm);
    }

    /**
     * 删除跟贴
     * @return 删除信息
     */
    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long id)
    {
        // Reached by GET with the reply id as a request parameter; the reply is fixed text, so
        // only an exception from the service signals failure.
        studentThemeRepliesService.delete(id);
        return "删除成功";

    }
}
