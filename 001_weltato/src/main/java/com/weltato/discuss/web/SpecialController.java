/*
 * Exposes create, read, update, delete and paged listing for special-type records under
 * /teacher/special. Each handler delegates to the single SpecialViewService bean and returns the
 * result as the response body. Add and update read a JSON request body into SpecialForm and
 * convert it with toEntity before the service sees it. The other handlers bind plain request
 * parameters. Delete and update discard any service result and answer with a fixed success string.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.dto.SpecialDTO;
import com.weltato.discuss.form.SpecialForm;
import com.weltato.discuss.form.discussion.SpecialListForm;
import com.weltato.discuss.service.SpecialViewService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Dto;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：特例类型表 
 * 
 */
@Controller
@RequestMapping("/teacher/special")
public class SpecialController {

	@Autowired
	private SpecialViewService specialService;
	
	@Dto
	@ResponseBody
	@PostMapping("/add")
	public Object add(@RequestBody SpecialForm specialForm) {
		// The service receives the converted entity, not the form, and whatever save returns is
		// the value the @Dto annotation applies to.
		return specialService.save(specialForm.toEntity());
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long specialId) {
		specialService.delete(specialId);
		return "删除成功";
	}
	
	@Dto(SpecialDTO.class)
	@ResponseBody
	@GetMapping("/get")
	public Object get(long specialId) {
		return specialService.get(specialId);
	}
	
	@ResponseBody
	@GetMapping("/get4phone")
	public Object get4Phone(long specialId) {
		// Unlike get, this handler carries no @Dto annotation, so get4Phone's return value reaches
		// the response without it.
		return specialService.get4Phone(specialId);
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(@RequestBody SpecialForm specialForm) {
		specialService.update(specialForm.toEntity());
		return "更新成功";
	}
	
	@Pagination
	@ResponseBody
	@GetMapping("/list")
	public Object list(SpecialListForm specialListForm,Page page) {
		// The filter form and the Page are both filled from request parameters and passed through
		// together.
		return specialService.list(specialListForm, page);
	}
	
}
