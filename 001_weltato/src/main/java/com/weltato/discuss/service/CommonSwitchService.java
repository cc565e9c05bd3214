/*
 * Turns per-release switches on and off by delegating to CountService. The vote and teach switches
 * take a SwitchForm plus a true/false flag, and the end-state switches take a bare release id. The
 * teach switches also move the release's teach counter, so the flag and the count change together;
 * the vote switches touch no counter.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.enums.CountColumTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.SwitchForm;
import com.we.core.common.util.ExceptionUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonSwitchService {

    @Autowired
    private CountService countService;

    /**
     * 发帖开关
     */
    public void joinVote(SwitchForm commonSwitchForm) {
    	countService.updateVote(commonSwitchForm, true);
    }

    public void outVote(SwitchForm commonSwitchForm) {
    	countService.updateVote(commonSwitchForm, false);
    }

    /**
     * The flag is written before TEACH_COUNT is incremented on the RELEASE row of the form's
     * release id. outTeach reverses both steps in the same order, so each join should be paired
     * with one out to keep the count matched.
     */
    public void joinTeach(SwitchForm commonSwitchForm) {
    	countService.updateTeach(commonSwitchForm, true);
    	countService.increaseCount(commonSwitchForm.getReleaseId(),
				CountSourceTypeEnum.RELEASE.intKey(), CountColumTypeEnum.TEACH_COUNT.value());
    }

    public void outTeach(SwitchForm commonSwitchForm) {
    	countService.updateTeach(commonSwitchForm, false);
    	countService.decreaseCount(commonSwitchForm.getReleaseId(),
				CountSourceTypeEnum.RELEASE.intKey(), CountColumTypeEnum.TEACH_COUNT.value());
    }

    /**
     * closeRelease and openRelease differ only in the end-state flag they pass: true closes the
     * release, false reopens it.
     */
    public void closeRelease(long releaseId) {
    	ExceptionUtil.checkId(releaseId, "发布");
    	countService.updateEndState(releaseId, true);
    }

    public void openRelease(long releaseId) {
    	ExceptionUtil.checkId(releaseId, "发布");
    	countService.updateEndState(releaseId, false);
    }
}
