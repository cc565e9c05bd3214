/*
 * Panel read endpoints under /panel, all delegating to CommonGroupPanelService with ids taken from
 * request parameters. ShareController makes the same detail and member calls. For its panel list,
 * ShareController uses the share-specific listPanelForShare.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonGroupPanelService;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/panel")
public class PanelController {

    @Autowired
    private CommonGroupPanelService commonGroupPanelService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    /**
     * 列表
     * @param releaseId  讨论id
     * @return 视图
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(long releaseId){
        // Carries the Pagination annotation but takes no Page, so nothing paging-related reaches
        // listPanel.
        return commonGroupPanelService.listPanel(releaseId);
    }

    /**
     * 展板设置页
     * @param panelId 展板id
     * @return 展板设置页
     */
    @ResponseBody
    @GetMapping("/detail")
    public Object detail(long panelId, long releaseId){
        // Both ids are primitive longs, so a request missing either fails to bind before the
        // service runs.
        return commonGroupPanelService.getGroupDetail(panelId, releaseId);
    }

    /**
     * 实现返回展板里全部组员
     * @param panelId 展板主键
     * @return 展板里全部组员
     */
    @ResponseBody
    @GetMapping("/listmember")
    public Object listMember(long panelId){
        // Same call as ShareController's /share/listmember.
        return commonGroupPanelService.listMember(panelId);
    }
}
