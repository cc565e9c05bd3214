/*
 * Saves, gets, updates and deletes teacher appraisals under /teacher/appraise using
 * TeacherAppraiseService. Add returns the save result under @Dto(SaveBaseDTO.class), get returns
 * the service result, and update and delete return fixed strings. Forms are bound from request
 * parameters, not from a JSON body.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.dto.SaveBaseDTO;
import com.weltato.discuss.form.appraise.AppraiseForm;
import com.weltato.discuss.form.appraise.AppraiseUpdateForm;
import com.weltato.discuss.service.TeacherAppraiseService;
import com.we.core.web.annotation.Dto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/teacher/appraise")
public class TeacherAppraiseController {

	@Autowired
	private TeacherAppraiseService teacherAppraiseService;
	
	@ResponseBody
	@PostMapping("/add")
	@Dto(SaveBaseDTO.class)
	public Object add(AppraiseForm appraiseForm) {
		// The form goes to save directly; it is not converted with toEntity first, as
		// SpecialController does.
		return teacherAppraiseService.save(appraiseForm);
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long appraiseId) {
		teacherAppraiseService.delete(appraiseId);
		return "删除成功";
	}
	
	@ResponseBody
	@GetMapping("/get")
	public Object get(long appraiseId) {
		// get has no @Dto annotation, so the service result is returned without it.
		return teacherAppraiseService.get(appraiseId);
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(AppraiseUpdateForm appraiseUpdateForm) {
		// The return value of update is not used; the client receives only the fixed string.
		teacherAppraiseService.update(appraiseUpdateForm);
		return "更新成功";
	}
	
}
