/*
 * Lists tasks under /student/task in three variants: all tasks, tasks for a subject taken from the
 * path, and tasks for a subject and type taken from query parameters. It also serves a grade list.
 * The three list overloads share a name but map to distinct paths, and each calls the service
 * overload with the same arguments.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.StudentTaskService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：学生端创作作品列表接口 
 
 */
@RequestMapping("/student/task")
@Controller
public class StudentTaskController {
	
	@Autowired
	private StudentTaskService studentTaskService;
	
	/**
	 * 列表查询
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/list")
	public Object list(Page page) {
		return studentTaskService.list(page);
	}

	/**
	 * 分科目列表查询
	 * @param subjectId
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/list/{subjectId}")
	public Object list(@PathVariable long subjectId,Page page) {
		// subjectId is read from the URL path; for example, /student/task/list/5 passes 5.
		return studentTaskService.list(subjectId,page);
	}
	
	/**
	 * 课内备课 & 课后作业
	 * @param subjectId
	 * @param type
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/listtask")
	public Object list(long subjectId,int type,Page page) {
		// Here subjectId and type are query parameters, as in /listtask?subjectId=5&type=1. Both
		// must be present because they are primitives.
		return studentTaskService.list(subjectId,type,page);
	}
	
	/**
	 * 年级列表
	 * @return
	 */
	@ResponseBody
	@GetMapping("/listgrade")
	public Object listGrade() {
		// Takes no input and returns the service's grade list without paging.
		return studentTaskService.listGrade();
	}
	
}
