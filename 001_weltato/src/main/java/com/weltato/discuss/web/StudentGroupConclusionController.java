/*
 * Handles detail, add, update and delete of conclusion records under /student/group/conclusion,
 * forwarding each call to StudentGroupConclusionService. Add and update bind form fields from
 * request parameters rather than a JSON body, so clients must send form-encoded or query data.
 * Only the detail handler is marked @NotSSo.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.conslusion.ConclusionAddForm;
import com.weltato.discuss.form.conslusion.ConclusionUpdateForm;
import com.weltato.discuss.service.StudentGroupConclusionService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：榜样总结性点评表 
 
 */
@RequestMapping("/student/group/conclusion")
@Controller
public class StudentGroupConclusionController {
	
	@Autowired
	private StudentGroupConclusionService studentGroupConclusionService;
	
	@NotSSo
	@ResponseBody
	@GetMapping("/detail")
	public Object detail(long conclusionId) {
		return studentGroupConclusionService.get(conclusionId);
	}
	
	@ResponseBody
	@PostMapping("add")
	public Object add(ConclusionAddForm studentGroupConclusionAddForm) {
		// The service receives the bound form itself, and its return value becomes the response
		// body.
		return studentGroupConclusionService.add(studentGroupConclusionAddForm);
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(ConclusionUpdateForm studentGroupConclusionUpdateForm) {
		return studentGroupConclusionService.update(studentGroupConclusionUpdateForm);
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long conclusionId) {
		// The service result is not used; the client gets the fixed string whenever delete
		// completes without throwing.
		studentGroupConclusionService.delete(conclusionId);
		return "删除成功";
	}
	
}
