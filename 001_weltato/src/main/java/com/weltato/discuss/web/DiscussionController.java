/*
 * Reads discussion themes for a release through the common discussion service. It returns the
 * theme itself, a detail view, a phone detail view, and the users tied to a source.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.CommonDiscussionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/discussion")
public class DiscussionController {

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    /**
     * desp 获取主题
     * @return
     */
    @ResponseBody
    @GetMapping("/get")
    public Object get(long releaseId) {
        return commonDiscussionService.getTheme(releaseId);
    }

    /**
     * desp 获取主题详情
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/detail")
    public Object detail(long releaseId, int type) {
        // detail and phoneDetail take the same releaseId and type but call separate service
        // methods, so the two views come from separate code paths.
        return commonDiscussionService.getThemeDetail(releaseId, type);
    }

    /**
     * desp 手机端详情
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/phoneDetail")
    public Object phoneDetail(long releaseId, int type) {
        return commonDiscussionService.getPhoneThemeDetail(releaseId, type);
    }


    /**
     * desp 查询评定人/点赞人/送花人的基础信息
     * @param sourceType    :1、查询评定人/点赞人,送花人为2
     */
    @ResponseBody
    @GetMapping("/listuserbysourceid")
    public Object listUserBySourceId(long sourceId, int sourceType) {
        // sourceType chooses the user group as the note above says: 1 for markers or likers, 2 for
        // flower givers. Other values reach the service without any check here.
        return commonDiscussionService.listUserByReleaseId(sourceId, sourceType);
    }


}
