/*
 * Provides essay statistics under /teacher/writingcount. The rank, word-count and genre
 * distributions come from WritingLearningCountService and are keyed by releaseId, while the paged
 * student list comes from StatisticsBaseService. Every handler is a GET-only, stateless one-line
 * delegation whose result becomes the response body.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.count.CountListForm;
import com.weltato.discuss.service.count.StatisticsBaseService;
import com.weltato.discuss.service.count.WritingLearningCountService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: WritingLearningCountController
 * @Description: 作文学情统计控制器
 **/
@Controller
@RequestMapping({"/teacher/writingcount"})
public class WritingLearningCountController {
    @Autowired
    private WritingLearningCountService writingLearningCountService;

    @Autowired
    private StatisticsBaseService statisticsBaseService;

    /**
     *@Description  获取班级学生等第分布
     *@return java.lang.Object
     */
    @GetMapping("/rankdistribution")
    @ResponseBody
    public Object rankDistribution(long releaseId) {
        // Calls the service's array form of the rank distribution without reshaping it. Like the
        // other distribution endpoints, it needs releaseId as a primitive long, so omitting it
        // fails the request instead of querying release zero.
        return writingLearningCountService.rankDistributionArray(releaseId);
    }


    /**
     *@Description  作文字数分布
     *@return java.lang.Object
     */
    @GetMapping("/worddistribution")
    @ResponseBody
    public Object wordDistribution(long releaseId) {
        return writingLearningCountService.wordDistribution(releaseId);
    }

    /**
     *@Description  文体分布
     *@return java.lang.Object
     */
    @GetMapping("/genredistribution")
    @ResponseBody
    public Object genreDistribution(long releaseId) {
        return writingLearningCountService.genreDistribution(releaseId);
    }

    /**
     *@Description  查询列表
     *@return java.lang.Object
     */
    @GetMapping("/list")
    @Pagination
    @ResponseBody
    public Object list(CountListForm countListForm, Page page){
        // Unlike the distributions, this list is driven by a CountListForm and a Page rather than
        // by releaseId directly.
        return statisticsBaseService.getStudentsCountList(countListForm, page);
    }


}
