/*
 * Exposes read-only vote-result endpoints under /teachervote. Each takes a VoteResultListForm
 * bound from request parameters and hands it unchanged to TeacherVoteService, and Spring writes
 * the returned value as the response body. The controller holds no state of its own, so the
 * endpoints can be called in any order. The three result endpoints accept only GET, while the
 * three user-list endpoints use plain @RequestMapping and therefore answer any HTTP method.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.vote.VoteResultListForm;
import com.weltato.discuss.service.TeacherVoteService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: TeacherVoteController
 * @Description: 教研系统查看投票结果的控制器
 **/
@Controller
@RequestMapping({"/teachervote"})
@NotSSo
public class TeacherVoteController {

    // Every handler here is a one-line delegation to this single service bean, so any change in
    // behaviour belongs in the service.
    @Autowired
    private TeacherVoteService teacherVoteService;

    /**
     *@Description  查询投票结果
     *@return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/result")
    public Object result(VoteResultListForm voteResultListForm) {
        // The same service method also backs /studentvote/showvoteoptions, so changing its output
        // affects both paths.
        return teacherVoteService.result(voteResultListForm);
    }

    /**
     *@Description  教研系通过opusId查询投票结果（discuss_release_opus）
     *@param voteResultListForm
     *@return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/result4opus")
    public Object result4Opus(VoteResultListForm voteResultListForm) {
        return teacherVoteService.result4opus(voteResultListForm);
    }

    /**
     *@Description  讨论答疑页面获取投票结果leftCount和rightCount
     *@param voteResultListForm
     *@return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/result4discuss")
    public Object result4Discuss(VoteResultListForm voteResultListForm) {
        // Returns whatever the service builds for the discussion page; the controller does no
        // shaping of its own on the counts.
        return teacherVoteService.result4Discuss(voteResultListForm);
    }

    /**
     * 投票后查看选择该选项的学生userid列表
     * @param voteResultListForm
     */
    @RequestMapping("/queryTakedUserList")
    @ResponseBody
    public Object queryTakedUserList(VoteResultListForm voteResultListForm){
        return teacherVoteService.queryTakedUserList(voteResultListForm);
    }

    /**
     * 查询未参与的学生的userId列表
     * @param voteResultListForm
     */
    @RequestMapping("/queryNoTakedUserList")
    @ResponseBody
    public Object queryNoTakedUserList(VoteResultListForm voteResultListForm){
        return teacherVoteService.queryNoTakedUserList(voteResultListForm);
    }

    /**
     * 获取投票中每个选项的学生列表如不讨论动议同意学生列表
     * @param voteResultListForm
     */
    @RequestMapping("/queryTakedUser4OptionList")
    @ResponseBody
    public Object queryTakedUser4OptionList (VoteResultListForm voteResultListForm){
        return teacherVoteService.queryTakedUser4OptionList(voteResultListForm);
    }
}
