/*
 * Handles teacher group maintenance under /teacher/group by forwarding list, add, delete and
 * update forms to TeacherGroupService. List, add and delete return the service result, while
 * update discards it and replies with fixed text.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.group.GroupAddForm;
import com.weltato.discuss.form.group.GroupDeleteForm;
import com.weltato.discuss.form.group.GroupListForm;
import com.weltato.discuss.form.group.GroupUpdateForm;
import com.weltato.discuss.service.TeacherGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/teacher/group")
public class TeacherGroupController {
	@Autowired
	private TeacherGroupService teacherGroupService;
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(GroupListForm teacherGroupListForm) {
		return teacherGroupService.list(teacherGroupListForm);
	}
	
	@ResponseBody
	@PostMapping(value = "/add")
	public Object add(@RequestBody GroupAddForm teacherGroupAddForm) {
		// Only add reads its form from a JSON body through @RequestBody. The other handlers bind
		// their forms from request parameters.
		return teacherGroupService.add(teacherGroupAddForm);
	}
	
	@ResponseBody
	@GetMapping(value = "/delete")
	public Object delete(GroupDeleteForm teacherGroupDeleteForm) {
		return teacherGroupService.delete(teacherGroupDeleteForm);
	}
	
	@ResponseBody
	@PostMapping(value = "/update")
	public Object update (GroupUpdateForm teacherGroupUpdateForm) {
		// A completed update is reported only by the fixed update-success string.
		teacherGroupService.update(teacherGroupUpdateForm);
		return "更新成功";
	}

}
