/*
 * Teacher marking endpoints under /teacher/marking, each delegating to TeacherMarkingService. They
 * list marks for a release or for one opus, add a mark, add a mark together with teaching it, and
 * switch a mark's teach state.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.marking.MarkingForm;
import com.weltato.discuss.service.TeacherMarkingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 讨论批语web层
 * 
 */
@Controller
@RequestMapping(value = "/teacher/marking")
public class TeacherMarkingController {
	@Autowired
	private TeacherMarkingService teacherMarkingService;
	
	/**
	 * 查询某堂讨论课所有作品的批注信息
	 * @param releaseId
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(long releaseId) {
		return teacherMarkingService.list(releaseId);
	}
	
	/**
	 * 老师添加讨论批语信息
	 * @param teacherMarkingForm
	 * @return
	 */
	@ResponseBody
	@PostMapping(value = "/add")
	public Object add(MarkingForm teacherMarkingForm) {
		return teacherMarkingService.add(teacherMarkingForm);
	}
	
	/**
	 * 添加批语并讲解
	 * @param teacherMarkingForm
	 * @return
	 */
	@ResponseBody
	@PostMapping(value = "/addandteach")
	public Object addAndTeach(MarkingForm teacherMarkingForm) {
		// Uses the same MarkingForm as add but a different service method, so both entry points
		// accept identical request parameters.
		return teacherMarkingService.addAndTeach(teacherMarkingForm);
	}
	
	@ResponseBody
	@GetMapping(value = "/list4record")
	public Object list4Record(long opusId) {
		return teacherMarkingService.list4Record(opusId);
	}
	
	@GetMapping("/updateteachstate")
	@ResponseBody
	public Object updateTeachState(long id, boolean state){
		// The boolean state is forwarded as given, and the reply is the same fixed success text
		// whichever value was sent.
		teacherMarkingService.updateTeachState(id,state);
		return "操作成功!";
	}
}
