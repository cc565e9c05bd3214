/*
 * Teaching-count queries under /teacher/teach, all delegating to TeacherTeachService. Three
 * handlers take the same TeachForm and differ only in the service method they call. The other two
 * take primitive ids, and one of them also takes an int type.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.TeachForm;
import com.weltato.discuss.service.TeacherTeachService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 老师讲解信息web控制层
 * 
 */
@Controller
@RequestMapping(value = "/teacher/teach")
public class TeacherTeachController {
	@Autowired
	private TeacherTeachService teacherTeachService;
	
	/**
	 * 查询某条作品话题信息的讲解数
	 * @param teacherTeachForm
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/list4teachopus")
	public Object list4TeachOpus(TeachForm teacherTeachForm) {
		return teacherTeachService.list4TeachOpus(teacherTeachForm);
	}
	
	/**
	 * 查询某条修改建议亦或者批注建议的讲解数
	 * @param teacherTeachForm
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/list4teachrelies")
	public Object list4TeachRelies(TeachForm teacherTeachForm) {
		return teacherTeachService.list4TeachRelies(teacherTeachForm);
	}
	
	@ResponseBody
	@GetMapping(value = "/list4teachmarking")
	public Object list4TeachMarking(TeachForm teacherTeachForm) {
		// Takes the same TeachForm as the two handlers above and routes it to list4TeachMarking.
		return teacherTeachService.list4TeachMarking(teacherTeachForm);
	}
	
	/**
	 * 查询某一堂讨论课某一类型信息的讲解数
	 * @param releaseId
	 * @param type
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/teachcount")
	public Object teachCount(long releaseId, int type) {
		// Type is passed through as an int with no check here, so its allowed values are whatever
		// getTeachCount accepts.
		return teacherTeachService.getTeachCount(releaseId, type);
	}
	
	/**
	 * 获取某个讨论话题下所有讲解数
	 * @param discussionId
	 * @param classId
	 * @return
	 */
	@ResponseBody
	@GetMapping(value = "/teachcount-with-discussion")
	public Object getTeachCountWithDiscussionId(long discussionId, long classId){
		// Both ids are required primitives, so a request missing either one fails binding.
		return teacherTeachService.getTeachCountWithDiscussionId(discussionId, classId);
	}
}
