/*
 * Exposes four lookups for one release under /student/takediscuss, pairing take and no-take
 * results for works and for replies. Each handler takes only releaseId and forwards it to the
 * matching StudentTakeDiscussService method. No HTTP method is fixed on the mappings, so any
 * method reaches them.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.StudentTakeDiscussService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/student/takediscuss")
public class StudentTakeDiscussController {

    @Autowired
    private StudentTakeDiscussService studentTakeDiscussService;

    /**
     * 交作品作品统计
     * @param releaseId
     * @return
     */
    @ResponseBody
    @RequestMapping("/opustake")
    public Object listOpusTake(long releaseId) {
        // Pairs with /opusnotake for the same releaseId.
        return studentTakeDiscussService.listOpusTake(releaseId);
    }

    /**
     * 没有交作品作品统计
     * @param releaseId
     * @return
     */
    @ResponseBody
    @RequestMapping("/opusnotake")
    public Object listOpusNoTake(long releaseId) {
        // Counterpart of /opustake, calling listOpusNoTake with the same single parameter.
        return studentTakeDiscussService.listOpusNoTake(releaseId);
    }

    /**
     * 交回复统计
     * @param releaseId
     * @return
     */
    @ResponseBody
    @RequestMapping("/repliestake")
    public Object listRepliesTake(long releaseId) {
        // Pairs with /repliesnotake for the same releaseId.
        return studentTakeDiscussService.listRepliesTake(releaseId);
    }

    /**
     * 没有交回复统计
     * @param releaseId
     * @return
     */
    @ResponseBody
    @RequestMapping("/repliesnotake")
    public Object listRepliesNoTake(long releaseId) {
        // Counterpart of /repliestake, calling listRepliesNoTake with the same single parameter.
        return studentTakeDiscussService.listRepliesNoTake(releaseId);
    }
}
