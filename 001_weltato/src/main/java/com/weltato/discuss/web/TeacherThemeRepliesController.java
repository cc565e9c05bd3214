/*
 * Serves reply listings and a theme detail under /teacher/theme/replies, splitting the work
 * between two services. Paginated reply lists go to CommonThemeRepliesService, and the detail for
 * a release and type goes to CommonDiscussionService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.reply.RepliesListForm;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonThemeRepliesService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 结论+修改建议信息Controller
 * 
 */
@Controller
@RequestMapping(value = "/teacher/theme/replies")
public class TeacherThemeRepliesController {
	@Autowired
	private CommonThemeRepliesService commonThemeRepliesService;
	
	@Autowired
	private CommonDiscussionService commonDiscussionService;
	
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(RepliesListForm studentThemeRepliesListForm, Page page) {
		return commonThemeRepliesService.list(studentThemeRepliesListForm, page);
	}
	
	@ResponseBody
	@GetMapping(value = "/detail")
	public Object detail(long releaseId, int type) {
		// Unlike list, this handler reaches CommonDiscussionService, passing releaseId and the int
		// type unchanged.
		return commonDiscussionService.getThemeDetail(releaseId, type);
	}
}
