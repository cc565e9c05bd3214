/*
 * Handles get, add, update and delete of marking records under /student/Write/marking through
 * StudentWriteMarkingService. Spring path matching is case-sensitive by default, so clients must
 * send the capital W exactly as mapped.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.marking.MarkingAddForm;
import com.weltato.discuss.form.marking.MarkingUpdateForm;
import com.weltato.discuss.service.StudentWriteMarkingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：学生端创作作品评分表（教师评分和）存储各项得分的信息 
 
 */
@RequestMapping("/student/Write/marking")
@Controller
public class StudentWriteMarkingController {
	
	@Autowired
	private StudentWriteMarkingService studentOpusMarkingService;
	
	@ResponseBody
	@GetMapping("/get")
	public Object get(long id) {
		return studentOpusMarkingService.get(id);
	}
	
	@ResponseBody
	@PostMapping("add")
	public Object add(MarkingAddForm studentOpusMarkingAddForm) {
		// Add converts the form to an entity before calling the service, while update passes its
		// form directly. Both then return fixed strings rather than the stored data.
		studentOpusMarkingService.add(studentOpusMarkingAddForm.toEntity());
		return "新增成功";
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(MarkingUpdateForm studentOpusMarkingUpdateForm) {
		studentOpusMarkingService.update(studentOpusMarkingUpdateForm);
		return "更新成功";
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long id) {
		// id is a primitive long and must be present; the fixed string is returned only if delete
		// does not throw.
		studentOpusMarkingService.delete(id);
		return "删除成功";
	}
	

}
