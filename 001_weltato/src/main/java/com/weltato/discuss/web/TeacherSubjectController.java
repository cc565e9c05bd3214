/*
 * Lists teacher subjects under /teacher/subject, either with no input or for one class id, both
 * through TeacherSubjectService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.TeacherSubjectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 老师学科Controller
 */
@Controller
@RequestMapping(value = "/teacher/subject")
public class TeacherSubjectController {
	
	@Autowired
	private TeacherSubjectService teacherSubjectService;
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list() {
		return teacherSubjectService.list();
	}
	
	@ResponseBody
	@GetMapping(value = "/list4class")
	public Object list4Class(long classId) {
		// The class-scoped handler calls listByClassId, a different service method from the one
		// used by the unscoped list.
		return teacherSubjectService.listByClassId(classId);
	}
}
