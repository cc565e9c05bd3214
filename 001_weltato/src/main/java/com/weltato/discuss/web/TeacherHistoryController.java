/*
 * Returns the history records for one opus id under /teacher/history/list by forwarding that id to
 * TeacherHistoryService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.TeacherHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/teacher/history")
public class TeacherHistoryController {
	@Autowired
	private TeacherHistoryService teacherHistoryService;
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(long opusId) {
		// A missing opusId cannot bind to the primitive long, so such a request fails before this
		// call.
		return teacherHistoryService.list(opusId);
	}
}
