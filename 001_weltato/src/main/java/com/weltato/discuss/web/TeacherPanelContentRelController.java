/*
 * Accepts a batch of panel-content relations at /teacher/panelcontentrel/add and passes the whole
 * list to TeacherPanelContentRelService in one call.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.panel.PanelContentRelAddForm;
import com.weltato.discuss.service.TeacherPanelContentRelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/teacher/panelcontentrel")
public class TeacherPanelContentRelController {
	@Autowired
	private TeacherPanelContentRelService teacherPanelContentRelService;
	
	@ResponseBody
	@PostMapping(value = "/add")
	public Object add(@RequestBody List<PanelContentRelAddForm> teacherPanelContentRelAddForms) {
		// The list comes from a JSON array body, so an empty array still reaches the service. The
		// fixed success text is returned once add completes.
		teacherPanelContentRelService.add(teacherPanelContentRelAddForms);
		return "成功";
	}
	
}
