/*
 * Handles student works under /student/write/opus, with @NotSSo on the class. Listing and viewing
 * a work go to CommonWriteOpusService, and the discussion detail goes to CommonDiscussionService.
 * Get, add, update and delete go to StudentWriteOpusService. The detailopus and get handlers both
 * take an opusId but call different services: getMap on the shared one and get on the student one.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.opus.OpusAddForm;
import com.weltato.discuss.form.opus.OpusListForm;
import com.weltato.discuss.form.opus.OpusUpdateForm;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonWriteOpusService;
import com.weltato.discuss.service.StudentWriteOpusService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 类名称：写作表 
 
 */
@RequestMapping("/student/write/opus")
@Controller
@NotSSo
public class StudentWriteOpusController {
	
	@Autowired
	private StudentWriteOpusService studentWriteOpusService;
	@Autowired
	private CommonWriteOpusService commonWriteOpusService;
	@Autowired
	private CommonDiscussionService commonDiscussionService;
	
	/**
	 * 列表查询
	 * @param writeOpusListForm
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/list")
	public Object list(OpusListForm writeOpusListForm,Page page) {
		// Filters come from OpusListForm and paging from Page, both bound from request parameters.
		return commonWriteOpusService.list(writeOpusListForm,page);
	}
	
	/**
	 * 查看作品
	 * @param opusId
	 * @return
	 */
	@ResponseBody
	@GetMapping("/detailopus")
	public Object detailOpus(long opusId) {
		// opusId must be supplied, since it is a primitive long.
		return commonWriteOpusService.getMap(opusId);
	}
	
	/**
	 * 讨论作品详情
	 * @param releaseId
	 * @param type
	 * @return
	 */
	@ResponseBody
	@GetMapping("/detail")
	public Object detail(long releaseId,int type) {
		// releaseId and type reach getThemeDetail unchanged, the same call made by the replies
		// controller.
		return commonDiscussionService.getThemeDetail(releaseId,type);
	}
	
	/**
	 * 提交作品
	 * @param studentWriteOpusAddForm
	 * @return
	 */
	@ResponseBody
	@PostMapping("add")
	public Object add(OpusAddForm studentWriteOpusAddForm) {
		// The form is passed whole to the service, and its result is returned as the body.
		return studentWriteOpusService.add(studentWriteOpusAddForm);
	}
	
	@ResponseBody
	@GetMapping("/get")
	public Object get(long opusId) {
		return studentWriteOpusService.get(opusId);
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(OpusUpdateForm studentWriteOpusUpdateForm) {
		// Update returns the service's result, while delete below returns a fixed string.
		return studentWriteOpusService.update(studentWriteOpusUpdateForm);
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long opusId) {
		// Any exception from delete propagates before the string is returned.
		studentWriteOpusService.delete(opusId);
		return "删除成功";
	}

	
}
