/*
 * Drives vote launching under NotSSo, all through the launch vote service. It launches a vote,
 * adds a vote release, lists vote options for works or replies, and lists launched votes. Every
 * route uses RequestMapping with no method restriction, so each one accepts any HTTP method. Four
 * handlers share the launch vote list form as input and differ only in the service method they
 * call.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.vote.LaunchVoteListForm;
import com.weltato.discuss.form.vote.ReleaseAddForm;
import com.weltato.discuss.service.LaunchVoteService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/launchvote")
@NotSSo
public class LaunchVoteController {

    @Autowired
    private LaunchVoteService launchVoteService;

    /**
     * desp 立即发起投票
     * @param launchVoteListForm
     * @return java.lang.Object
     */
    @RequestMapping("/launch")
    @ResponseBody
    public Object launch(LaunchVoteListForm launchVoteListForm) {
        return launchVoteService.launch(launchVoteListForm);
    }

    /**
     * desp 添加投票发布
     * @param releaseAddForm
     * @return java.lang.Object
     */
    @RequestMapping("/add")
    @ResponseBody
    public Object add(ReleaseAddForm releaseAddForm) {
        // Only add discards the service result and returns fixed text; every other handler returns
        // the service result.
        launchVoteService.add(releaseAddForm);
        return "添加成功";
    }

    /**
     * desp 查询组成员作品
     * @param launchVoteListForm
     * @return java.lang.Object
     */
    @RequestMapping("/listVoteOption4Opus")
    @ResponseBody
    public Object listVoteOption4Opus(LaunchVoteListForm launchVoteListForm) {
        // The two option listings take identical input and differ only in the service method they
        // invoke.
        return launchVoteService.listVote4Opus(launchVoteListForm);
    }

    /**
     * desp 查询投票选项
     * @param launchVoteListForm
     * @return java.lang.Object
     */
    @RequestMapping("/listVoteOption4Relies")
    @ResponseBody
    public Object listVoteOption4Relies(LaunchVoteListForm launchVoteListForm) {
        return launchVoteService.listVote4Relies(launchVoteListForm);
    }

    @RequestMapping("/listlaunchvote")
    @ResponseBody
    public Object listLaunchVote(LaunchVoteListForm launchVoteListForm) {
        return launchVoteService.listLaunchVote(launchVoteListForm);
    }


}
