/*
 * Lists students for teachers under /teacher/user, by one class id, by a list of class ids, or by
 * a panel id, all through TeacherUserService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.TeacherUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 老师学生userController
 *
 */
@Controller
@RequestMapping(value = "/teacher/user")
public class TeacherUserController {
	
	@Autowired
	private TeacherUserService teacherUserService;
	
	@ResponseBody
	@GetMapping(value = "/liststudentbyclassid")
	public Object listStudentByClassId(long classId) {
		return teacherUserService.listStudentByClassId(classId);
	}
	
	@ResponseBody
	@PostMapping(value = "/liststudentbyclassids")
	public Object listStudentByClassIds(@RequestBody List<Long> classIds) {
		// The class ids arrive as a JSON array body. The call resolves to the listStudentByClassId
		// overload that takes a List, not the single-id one used above.
		return teacherUserService.listStudentByClassId(classIds);
	}
	
	@ResponseBody
	@GetMapping(value = "/liststudentbygroupid")
	public Object listStudentByGroupId(long panelId) {
		// The panelId parameter is forwarded to listStudentByGroupId.
		return teacherUserService.listStudentByGroupId(panelId);
	}
}
