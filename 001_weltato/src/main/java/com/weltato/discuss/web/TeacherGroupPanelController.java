/*
 * Read-only panel queries under /teacher/group/panel, all delegated to CommonGroupPanelService.
 * They list the panels for a release, give one panel's detail within a release, and list a panel's
 * members.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.CommonGroupPanelService;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/teacher/group/panel")
public class TeacherGroupPanelController {
	@Autowired
	private CommonGroupPanelService commonGroupPanelService;
	
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(long releaseId) { 
		// Only releaseId is forwarded to listPanel, and the method declares no Page argument.
		return commonGroupPanelService.listPanel(releaseId);
	}
	
	@ResponseBody
	@GetMapping(value = "/detail")
	public Object detail(long panelId, long releaseId) {
		return commonGroupPanelService.getGroupDetail(panelId, releaseId);
	}
	
	@ResponseBody
	@GetMapping(value = "/listmember")
	public Object listMember(long panelId) {
		return commonGroupPanelService.listMember(panelId);
	}
}
