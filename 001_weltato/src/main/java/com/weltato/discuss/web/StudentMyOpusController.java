/*
 * Lists and deletes entries through StudentMyOpusService under student/myopus, with @NotSSo on the
 * whole class. The mapping has no leading slash, but Spring resolves it the same as
 * /student/myopus.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.MyOpusListForm;
import com.weltato.discuss.service.StudentMyOpusService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：学生作业表 
 
 */
@RequestMapping("student/myopus")
@Controller
@NotSSo
public class StudentMyOpusController {
	
	@Autowired
	private StudentMyOpusService studentMyOpusService;
	
	/**
	 * 我的作品列表
	 * @param studentMyOpusListForm
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/list")
	public Object list(MyOpusListForm studentMyOpusListForm,Page page) {
		// The filter form and Page are both bound from request parameters and handed to the
		// service unchanged.
		return studentMyOpusService.list(studentMyOpusListForm,page);
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long id) {
		// An exception from the service propagates; otherwise the fixed string is returned.
		studentMyOpusService.delete(id);
		return "删除成功";
	}
	
}
