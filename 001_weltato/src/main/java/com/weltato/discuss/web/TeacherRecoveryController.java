/*
 * Lists entries with paging and restores one discussion by id under /teacher/recovery, both
 * through TeacherRecoveryService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.TeacherRecoveryService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/teacher/recovery")
public class TeacherRecoveryController {
	
	@Autowired
	private TeacherRecoveryService teacherRecoveryService;
	
	@Pagination
	@ResponseBody
	@RequestMapping(value = "/list")
	public Object list(Page page) {
		return teacherRecoveryService.list(page);
	}
	
	@ResponseBody
	@GetMapping(value = "/recovery")
	public Object recovery(long discussionId) {
		// The service result of the restore is returned as the response body.
		return teacherRecoveryService.recovery(discussionId);
	}
}
