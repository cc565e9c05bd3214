/*
 * Returns the star-level distribution of students for one discussion release, built from DAO
 * figures through StatisticsBaseService.
 */
package com.weltato.discuss.service.count;

import com.weltato.discuss.dao.count.DiscussLearningCountDao;
import com.weltato.discuss.dao.count.StatisticsBaseDao;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiscussLearningCountService {
    /**
     * Highest star level passed to the distribution builder; the javadoc describes index 0 as
     * zero-star students, index 1 as one-star, and so on.
     */
    private static final int MAX_STAR_COUNT = 5;

    @Autowired
    private DiscussLearningCountDao discussLearningCountDao;
    @Autowired
    private StatisticsBaseService statisticsBaseService;
    @Autowired
    private StatisticsBaseDao statisticsBaseDao;
    @Autowired
    private UserBaseService userBaseService;

    /**
     * 返回学生等级占比
     *
     * @param releaseId 讨论id
     * @return 0:0星人数等 1：1星人数等...
     */
    public List<Map<String, Object>> rankDistributionArray(long releaseId) {
        ExceptionUtil.checkEmpty(releaseId, "参数不能为空");
        // getStarRankData combines the DAO's per-level map with the top level into the returned
        // list of maps.
        return statisticsBaseService.getStarRankData(discussLearningCountDao.rankDistributionMap(releaseId), MAX_STAR_COUNT);
    }

}
