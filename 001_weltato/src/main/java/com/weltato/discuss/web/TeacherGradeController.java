/*
 * Serves the teacher's grade lookups under /teacher/grade by forwarding to TeacherGradeService.
 * One lookup takes no input, and the other three are keyed by a discussion id or a release id.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.TeacherGradeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 老师年级Controller
 */
@Controller
@RequestMapping(value = "/teacher/grade")
public class TeacherGradeController {
	@Autowired
	private TeacherGradeService teacherGradeService;
	
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list() {
		// No id from the request is passed, so listByUserId must work out whose grades to list by
		// itself.
		return teacherGradeService.listByUserId();
	}
	@ResponseBody
	@GetMapping(value = "/list4unpublished")
	public Object list4Unpublished(long discussionId) {
		return teacherGradeService.list4unpublished(discussionId);
	}
	
	@ResponseBody
	@GetMapping(value = "listgrade4release")
	public Object listGrade4Release(long discussionId) {
		return teacherGradeService.listGrade4Release(discussionId);
	}
	
	@ResponseBody
	@GetMapping(value = "listgradebyreleaseid")
	public Object listGradeByReleaseId(long releaseId) {
		return teacherGradeService.listGradeByReleaseId(releaseId);
	}
}
