/*
 * Gives teachers discussion statistics for a release. The learning-count service supplies the
 * distribution of discussion values, and the statistics base service supplies a paged per-student
 * count list. The two endpoints use different services and share no state.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.count.CountListForm;
import com.weltato.discuss.service.count.DiscussLearningCountService;
import com.weltato.discuss.service.count.StatisticsBaseService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/teacher/discusscount")
public class DiscussLearningCountController {

    @Autowired
    private DiscussLearningCountService discussLearningCountService;

    @Autowired
    private StatisticsBaseService statisticsBaseService;

    /**
     * desp 获取讨论值分布
     * @param releaseId
     * @return java.lang.Object
     */
    @GetMapping("/rankdistribution")
    @ResponseBody
    public Object rankDistribution(long releaseId) {
        // Returns whatever rankDistributionArray builds for the release, unchanged, as the body.
        return discussLearningCountService.rankDistributionArray(releaseId);
    }

    /**
     * desp 讨论整体列表页
     * @param countListForm
     * @param page
     * @return java.lang.Object
     */
    @GetMapping("/list")
    @Pagination
    @ResponseBody
    public Object list(CountListForm countListForm, Page page) {
        // The paged list comes from the statistics base service, not the learning-count service
        // used above. The form and page are passed through as bound.
        return statisticsBaseService.getStudentsCountList(countListForm, page);
    }
}
