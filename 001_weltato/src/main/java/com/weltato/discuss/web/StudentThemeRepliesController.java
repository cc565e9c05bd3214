/*
 * Manages replies to works under /student/theme/replies, spreading the work over three services.
 * CommonThemeRepliesService builds the paged list, CommonDiscussionService supplies the discussion
 * detail, and StudentThemeRepliesService handles get, add, update and delete. Forms are bound from
 * request parameters. Add uses @RequestMapping with no method, so unlike update it accepts GET as
 * well as POST.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.reply.RepliesAddForm;
import com.weltato.discuss.form.reply.RepliesListForm;
import com.weltato.discuss.form.reply.RepliesUpdateForm;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonThemeRepliesService;
import com.weltato.discuss.service.StudentThemeRepliesService;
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
 * 类名称：学生端创作的作品的回复表（学生端对于作品的回复） 
 
 */
@RequestMapping("/student/theme/replies")
@Controller
public class StudentThemeRepliesController {
	
	@Autowired
	private StudentThemeRepliesService studentThemeRepliesService;
	@Autowired
	private CommonThemeRepliesService commonThemeRepliesService;
	@Autowired
	private CommonDiscussionService commonDiscussionService;
	
	/**
	 * 列表查询
	 * @param studentThemeRepliesListForm
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping("/list")
	public Object list(RepliesListForm studentThemeRepliesListForm,Page page) {
		// Listing goes through the shared replies service, not the student one, with filters from
		// the form and paging from Page.
		return commonThemeRepliesService.list(studentThemeRepliesListForm,page);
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
		// releaseId and type go to getThemeDetail unchanged; the write opus controller's detail
		// handler makes the same call.
		return commonDiscussionService.getThemeDetail(releaseId,type);
	}
	
	@ResponseBody
	@GetMapping("/get")
	public Object get(long id) {
		// id is a primitive long, so it must be present in the request.
		return studentThemeRepliesService.get(id);
	}
	
	/**
	 * 回复
	 * @param studentThemeRepliesAddForm
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/add")
	public Object add(RepliesAddForm studentThemeRepliesAddForm) {
		// The service receives the whole form, and its return value is sent back as the body.
		return studentThemeRepliesService.add(studentThemeRepliesAddForm);
	}
	
	@ResponseBody
	@PostMapping("/update")
	public Object update(RepliesUpdateForm studentThemeRepliesUpdateForm) {
		// Unlike delete, update returns the service's own result rather than a fixed string.
		return studentThemeRepliesService.update(studentThemeRepliesUpdateForm);
	}
	
	@ResponseBody
	@GetMapping("/delete")
	public Object delete(long id) {
		// Any result of delete is discarded in favour of the fixed string.
		studentThemeRepliesService.delete(id);
		return "删除成功";
	}
	
}
