/*
 * Class-panel endpoints under /teacher/panel backed by CommonGroupPanelService. Adding and
 * updating both go through the same save method with a PanelForm. Add converts the saved result to
 * SaveBaseDTO, while update and delete reply with fixed text.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.dto.SaveBaseDTO;
import com.weltato.discuss.form.panel.PanelForm;
import com.weltato.discuss.service.CommonGroupPanelService;
import com.weltato.discuss.util.ObjectToDTOUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 班级面板Controller层
 * 
 */
@Controller
@RequestMapping("/teacher/panel")
public class TeacherPanelController {
	@Autowired
	private CommonGroupPanelService commonGroupPanelService;
	
	@ResponseBody
	@GetMapping(value = "/list")
	public Object list(long groupId) {
		return commonGroupPanelService.list(groupId);
	}
	
	@ResponseBody
	@GetMapping(value = "/listmember")
	public Object listMember(long panelId) {
		return commonGroupPanelService.listMember(panelId);
	}
	
	@ResponseBody
	@GetMapping(value = "/list4default")
	public Object list4Default(long classId) {
		return null;
	}
	
	@ResponseBody
	@PostMapping(value = "/add")
	public Object add(PanelForm commonPanelAddForm) {
		// The save result is mapped to SaveBaseDTO by ObjectToDTOUtil.toEntity before it is
		// returned.
		return ObjectToDTOUtil.toEntity(commonGroupPanelService.save(commonPanelAddForm), SaveBaseDTO.class);
	}
	
	@ResponseBody
	@GetMapping(value = "/delete")
	public Object delete(long panelId) {
		commonGroupPanelService.delete(panelId);
		return "删除成功";
	}
	
	@ResponseBody
	@PostMapping(value = "/update")
	public Object update(PanelForm panelAddForm) {
		// Shares save with add, but whatever save returns is dropped here and only the
		// update-success text goes back.
		commonGroupPanelService.save(panelAddForm);
		return "更新成功";
	}
}
