/*
 * Exposes the teacher's discussion-topic endpoints under /teacher/discussion, and most handlers
 * pass their bound request data straight to TeacherDiscussionService, returning its result as the
 * response body. List4Quote instead goes to DiscussionQuoteService, and discussionType reaches no
 * service at all. The class keeps no state beyond the two injected services, so handlers can be
 * called in any order. Delete and update send nothing from the service back to the caller and
 * reply with fixed text.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.dto.SaveBaseDTO;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.form.QuoteIdListForm;
import com.weltato.discuss.form.discussion.ClassStudyListForm;
import com.weltato.discuss.form.discussion.DiscussionAddForm;
import com.weltato.discuss.form.discussion.DiscussionListForm;
import com.weltato.discuss.form.discussion.DiscussionQuoteForm;
import com.weltato.discuss.form.discussion.DiscussionSearchForm;
import com.weltato.discuss.form.discussion.DiscussionUpdateForm;
import com.weltato.discuss.service.DiscussionQuoteService;
import com.weltato.discuss.service.TeacherDiscussionService;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.we.core.common.util.EnumUtil;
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
 * 老师Controller
 */
@Controller
@RequestMapping(value = "/teacher/discussion")
public class TeacherDiscussionController {
	/**
	 * Serves every handler here except list4Quote and discussionType.
	 */
	@Autowired
	private TeacherDiscussionService teacherDiscussionService;
	
	/**
	 * Used only by list4Quote.
	 */
	@Autowired
	private DiscussionQuoteService discussionQuoteService;
	
	/**
	 * The filter form and Page go to the service together. This handler and list4release differ
	 * only in which service method they call.
	 */
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(DiscussionListForm discussionListForm,Page page){
		return teacherDiscussionService.list(discussionListForm,page);
	}
	
	/**
	 * 发布话题查询接口
	 * @param discussionListForm
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list4release")
	public Object list4release(DiscussionListForm discussionListForm,Page page){
		return teacherDiscussionService.list4release(discussionListForm,page);
	}
	
	/**
	 * 添加话题
	 * @param discussionAddForm
	 * @return
	 */
	@ResponseBody
	@PostMapping(value = "/add")
	@Dto(SaveBaseDTO.class)
	public Object add(@RequestBody DiscussionAddForm discussionAddForm) {
		// The form is read from a JSON body through @RequestBody. The service result is returned
		// directly, with @Dto naming SaveBaseDTO, whereas add4Community converts explicitly.
		return teacherDiscussionService.add(discussionAddForm);
	}
	
	/**
	 * 面板中添加话题
	 * @param discussionAddForm
	 * @return
	 */
	@ResponseBody
	@PostMapping(value = "/add4community")
	public Object add4Community(@RequestBody DiscussionAddForm discussionAddForm) {
		// Takes the same form as add but calls a different service method. Its result is turned
		// into a SaveBaseDTO here by ObjectToDTOUtil.toEntity rather than through @Dto.
		return ObjectToDTOUtil.toEntity(teacherDiscussionService.add4Community(discussionAddForm), SaveBaseDTO.class);
	}
	
	@ResponseBody
	@GetMapping(value = "/delete")
	public Object delete(long discussionId){
		// A primitive long cannot hold a missing value, so a request without discussionId fails
		// binding before this call. Once delete returns without throwing, the reply is the fixed
		// success text.
		teacherDiscussionService.delete(discussionId);
		return "删除成功";
	}
	
	@ResponseBody
	@GetMapping(value = "/discussiontype")
	public Object discussionType(){
		// Built from DiscussionTypeEnum only; takes no request input and calls no service.
		return EnumUtil.enumToList(DiscussionTypeEnum.class,"type","typeName");
	}
	
	/***
	 * 获得话题基本属性信息，isQuote标记是否被引用
	 * @param discussionId
	 * @param isQuote
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/get")
	public Object get(long discussionId,boolean isQuote){
		// Both parameters are required primitives, and isQuote is forwarded unchanged.
		// DetailUnpublished uses the one-argument get overload instead.
		return teacherDiscussionService.get(discussionId,isQuote);
	}
	
	@ResponseBody
	@PostMapping(value = "/update")
	public Object update(@RequestBody DiscussionUpdateForm discussionUpdateForm){
		// The update form comes from the JSON body, and only the fixed edit-success text is
		// returned.
		teacherDiscussionService.update(discussionUpdateForm);
		return "编辑成功";
	}
	
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list4quote")
	public Object list4Quote(DiscussionQuoteForm discussionQuoteForm, Page page) {
		// This is the one paginated query served by DiscussionQuoteService.
		return discussionQuoteService.list4Quote(discussionQuoteForm, page);
	}
	
	/**
	 * 获取某个未发布的讨论详情
	 * @param discussionId
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/detailunpublished")
	public Object detailUnpublished(long discussionId) {
		// Calls the single-argument get overload, so no isQuote flag is sent.
		return teacherDiscussionService.get(discussionId);
	}

	@ResponseBody
	@GetMapping(value = "/detailunpublished4phone")
	public Object detailUnpublished4Phone(long discussionId) {
		return teacherDiscussionService.detailUnpublished4Phone(discussionId);
	}

	
	/**
	 * 讨论话题搜索
	 * @param discussionSearchForm
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list4search")
	public Object list4Search(DiscussionSearchForm discussionSearchForm, Page page) {
		return teacherDiscussionService.list4Search(discussionSearchForm, page);
	}
	
	/****
	 * 获取话题讨论
	 * @param teacherDiscussionList4ClassForm
	 * @param page
	 * @return
	 */
	@Pagination
	@ResponseBody
	@GetMapping(value = "/list4classstudy")
	public Object  list4Class(ClassStudyListForm teacherDiscussionList4ClassForm, Page page) {
		return teacherDiscussionService.list4ClassStudy(teacherDiscussionList4ClassForm, page);
	}
	
	@ResponseBody
	@GetMapping(value = "/get4phone")
	public Object get4Phone(long discussionId) {
		return teacherDiscussionService.get4Phone(discussionId);
	}
	
	/**
	 * 添加话题入口,如果是语文、英语学科，添加写作题目
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/isshowwrite")
	public Object isShowWrite() {
		// No request value is passed to the service, so its answer cannot depend on any parameter
		// of this request.
		return teacherDiscussionService.isTeachEnglishAndLanguage();
	}
	
	@ResponseBody
	@GetMapping(value = "/quote-discussion")
	public Object quote4Discussion(QuoteIdListForm quoteIdListForm)
	{
		// The id-list form is bound from the query parameters of this GET and forwarded as one
		// object.
		return teacherDiscussionService.quote4Discussion(quoteIdListForm);
	}
}
