/*
 * Lists, adds, updates and deletes group viewpoints under /student/group/point. Reads go through
 * CommonGroupPointService, which takes a group id, a release id and a Page. Writes go through
 * GroupPointService. Forms are bound from request parameters, and delete returns a fixed message
 * instead of a service result.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.point.PointAddForm;
import com.weltato.discuss.form.point.PointUpdateForm;
import com.weltato.discuss.service.CommonGroupPointService;
import com.weltato.discuss.service.GroupPointService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：小组观点表 
 
 */
@RequestMapping("/student/group/point")
@Controller
public class StudentGroupPointController {
	
	@Autowired
	private CommonGroupPointService commonGroupPointService;
	/**
	 * Used only by add, update and delete; the list handler goes through commonGroupPointService
	 * instead.
	 */
	@Autowired
	private GroupPointService studentGroupPointService;
	
	/**
	 * 观点列表
	 * @param groupId
	 * @param releaseId
	 * @param page
	 * @return
	 */
	@ResponseBody
	@GetMapping("/list")
	@Pagination
	public Object list(long groupId,long releaseId,Page page) {
		// Both ids are primitive longs and must be present; page is filled from request
		// parameters.
		return commonGroupPointService.list(groupId, releaseId, page);
	}
	
	@ResponseBody
	@PostMapping("/add")
	public Object add(PointAddForm studentGroupPointAddForm) {
		return studentGroupPointService.add(studentGroupPointAddForm);
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(PointUpdateForm studentGroupPointUpdateForm) {
		return studentGroupPointService.update(studentGroupPointUpdateForm);
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long viewPointId) {
		// Clients must send the id under the parameter name viewPointId.
		studentGroupPointService.delete(viewPointId);
		return "删除成功";
	}
	
}
