/*
 * Lists a group's viewpoint entries for one release under /teacher/group/point. The group id, the
 * release id and the paging object are forwarded unchanged to CommonGroupPointService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.CommonGroupPointService;
import com.we.core.db.page.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 面板观点信息web层
 * 
 */
@Controller
@RequestMapping(value = "/teacher/group/point")
public class TeacherGroupPointController {
	@Autowired
	private CommonGroupPointService commonGroupPointService;
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(long groupId, long releaseId, Page page) {
		// Both ids are primitive longs, so a request missing either one cannot be bound.
		return commonGroupPointService.list(groupId, releaseId, page);
	}
}
