/*
 * Toggles participation and release state through paired GET endpoints. A switch form drives
 * joining or leaving teaching and voting, and a release id drives closing or reopening a release.
 * Every handler ignores the service result and returns a fixed success message once the call
 * returns.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.SwitchForm;
import com.weltato.discuss.service.CommonSwitchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/common/switch")
public class CommonSwitchController {

    @Autowired
    private CommonSwitchService commonSwitchService;

    @ResponseBody
    @GetMapping("/jointeach")
    public Object joinTeach(SwitchForm commonSwitchForm) {
        // joinTeach and outTeach take the same form, so the endpoint path alone decides which
        // service method runs; the same holds for the vote pair.
        commonSwitchService.joinTeach(commonSwitchForm);
        return "添加成功";
    }

    @ResponseBody
    @GetMapping("/outteach")
    public Object outTeach(SwitchForm commonSwitchForm) {
        commonSwitchService.outTeach(commonSwitchForm);
        return "取消成功";
    }

    @ResponseBody
    @GetMapping("/joinvote")
    public Object joinVote(SwitchForm commonSwitchForm) {
        commonSwitchService.joinVote(commonSwitchForm);
        return "添加成功";
    }

    @ResponseBody
    @GetMapping("/outvote")
    public Object outVote(SwitchForm commonSwitchForm) {
        commonSwitchService.outVote(commonSwitchForm);
        return "取消成功";
    }

    @ResponseBody
    @GetMapping("/closerelease")
    public Object closeRelease(long releaseId) {
        // releaseId is a primitive long. A request without it fails binding, so the service is
        // never called and the release is left as it was.
        commonSwitchService.closeRelease(releaseId);
        return "结束发布成功";
    }

    @ResponseBody
    @GetMapping("/openrelease")
    public Object openRelease(long releaseId) {
        commonSwitchService.openRelease(releaseId);
        return "打开发布成功";
    }

}
