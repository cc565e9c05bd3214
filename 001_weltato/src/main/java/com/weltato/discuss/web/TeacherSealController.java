/*
 * Seal maintenance under /teacher/seal, forwarding to TeacherSealService. List and get return the
 * service result, while add, update and delete reply with fixed success text.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.seal.SealAddForm;
import com.weltato.discuss.form.seal.SealUpdateForm;
import com.weltato.discuss.service.TeacherSealService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/teacher/seal")
public class TeacherSealController {
	
	@Autowired
	private TeacherSealService teacherSealService;
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list() {
		return teacherSealService.list();
	}
	
	@ResponseBody
	@GetMapping(value = "/get")
	public Object get(long id) {
		return teacherSealService.get(id);
	}
	
	@ResponseBody
	@PostMapping(value = "add")
	public Object add(SealAddForm sealAddForm) {
		// Add and update bind their forms from request parameters rather than from a JSON body.
		teacherSealService.add(sealAddForm);
		return "新增成功";
	}
	
	@ResponseBody
	@PostMapping(value = "/update")
	public Object update(SealUpdateForm sealUpdateForm) {
		teacherSealService.update(sealUpdateForm);
		return "更新成功";
	}
	
	@ResponseBody
	@GetMapping(value = "/delete")
	public Object delete(long id) {
		teacherSealService.delete(id);
		return "删除成功";
	}
}
