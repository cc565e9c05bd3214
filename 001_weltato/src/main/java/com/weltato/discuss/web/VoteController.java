/*
 * Student-facing vote endpoints under /studentvote. Showing options reuses TeacherVoteService's
 * result query, while submitting a vote and checking participation go through VoteService. Only
 * isvoted lacks the @NotSSo marker that the other two carry.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.vote.VoteResultAddForm;
import com.weltato.discuss.form.vote.VoteResultListForm;
import com.weltato.discuss.service.TeacherVoteService;
import com.weltato.discuss.service.VoteService;
import com.we.sso.client.annotation.NotSSo;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: VoteController
 * @Description: 讨论系统投票控制器
 **/
@Controller
@RequestMapping({"/studentvote"})
public class VoteController {
    @Autowired
    private VoteService voteService;

    @Autowired
    private TeacherVoteService teacherVoteService;

    @RequestMapping("/showvoteoptions")
    @ResponseBody
    @NotSSo
    public Object showVoteOptions(VoteResultListForm voteResultListForm) {
        return teacherVoteService.result(voteResultListForm);
    }


    /**
     * 提交投票结果
     */
    @RequestMapping("/submit")
    @ResponseBody
    @NotSSo
    public Object submit(VoteResultAddForm voteResultAddForm, HttpServletRequest request) {
        // The servlet request is handed to the service together with the form. Once the service
        // returns, the handler answers with an empty string.
        voteService.submit(voteResultAddForm, request);
        return "";
    }

    /**
     * 查询当前用户是否已经参与投票
     * @param releaseId
     */
    @RequestMapping("/isvoted")
    @ResponseBody
    public Object isVoted(long releaseId){
        // releaseId is a primitive long and must be supplied.
        return voteService.isVoted(releaseId);
    }
}
