/*
 * Serves read-only group panel data under /student/group/panel. The list, detail and member
 * handlers go to CommonGroupPanelService, while the theme lookup goes to CommonDiscussionService.
 * Every handler is a GET that takes ids as request parameters and returns the service result as
 * the body.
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

/**
 *
 * 类名称：小组表 
 
 */
@RequestMapping("/student/group/panel")
@Controller
public class StudentGroupPanelController {
	
	@Autowired
	private CommonGroupPanelService commonGroupPanelService;
	@Autowired
	private CommonDiscussionService commonDiscussionService;
	/**
	 * 小组列表
	 * @param releaseId
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/list")
	public Object list(long releaseId) {
		// Although marked @Pagination, this handler takes no Page parameter, so listPanel receives
		// only the release id.
		return commonGroupPanelService.listPanel(releaseId);
	}

	/**
	 * 讨论
	 * @return
	 */
	@ResponseBody
	@GetMapping("/gettheme")
	public Object getTheme(long releaseId) {
		
		return commonDiscussionService.getTheme(releaseId);
	}
	
	
	/**
	 * 小组详情
	 * @return
	 */
	
	@ResponseBody
	@GetMapping("/detail")
	public Object detail(long panelId ,long releaseId) {
		// Both ids are primitive longs, so both must be present in the request for binding to
		// succeed.
		return commonGroupPanelService.getGroupDetail(panelId ,releaseId);
	}
	
	/**
	 * 小组成员
	 * @param panelId
	 * @return
	 */
	@ResponseBody
	@GetMapping("/listmember")
	public Object listMember(long panelId) {
		return commonGroupPanelService.listMember(panelId);
	}
	
}
