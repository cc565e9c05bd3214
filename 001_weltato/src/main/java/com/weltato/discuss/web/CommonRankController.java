/*
 * Exposes six read-only leaderboard endpoints, each delegating one-to-one to the rank service.
 * Popularity and activity are ranked per release and type, per class for the community, and per
 * class for discussion. Every endpoint returns the service result unchanged as the response body.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.CommonRankService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("common/rank")
public class CommonRankController {

    @Autowired
    private CommonRankService commonRankService;

    /**
     * desp 参与度排行榜
     * @param releaseId
     * @param type
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/listpopularity")
    public Object listPopularity(long releaseId, int type) {
        // Popularity and activity per release take the same releaseId and type pair. Both are
        // primitives, so leaving either one out fails the request.
        return commonRankService.listPopularity(releaseId, type);
    }

    /**
     * desp 活跃度排行榜
     * @param releaseId
     * @param type
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/listactive")
    public Object listActive(long releaseId, int type) {
        return commonRankService.listActive(releaseId, type);
    }

    /**
     * desp 社区参与度排行榜
     * @param classId
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/listcommunitypopularity")
    public Object listCommunityPopularity(long classId) {
        // The community and whole-class variants take only classId, with no type filter.
        return commonRankService.listCommunityPopularity(classId);
    }

    /**
     * desp 社区活跃度排行榜
     * @param classId
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/listcommunityactive")
    public Object listCommunityActive(long classId) {
        return commonRankService.listCommunityActive(classId);
    }

    /**
     * desp 获取讨论积分排行榜(全班)
     * @param classId
     * @return
     */
    @ResponseBody
    @GetMapping("/listpopularity4class")
    public Object listPopularity4Class(long classId) {
        // Takes the same classId input as the community popularity endpoint but is routed to a
        // distinct service method.
        return commonRankService.listPopularity4Class(classId);
    }


    /**
     * desp 获取讨论活跃度排行榜(全班)
     * @param classId
     * @return
     */
    @ResponseBody
    @GetMapping("/listactive4class")
    public Object listActive4Class(long classId) {
        return commonRankService.listActive4Class(classId);
    }

}
