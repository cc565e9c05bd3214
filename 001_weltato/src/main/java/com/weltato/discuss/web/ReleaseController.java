/*
 * Teacher endpoints for a published discussion (a release), all calling ReleaseViewService. Add,
 * undo, update and group take bodies bound with RequestBody. Get, open and close take a releaseId
 * request parameter. The write operations discard any service result and answer with fixed text,
 * while open and close answer with an empty string.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.discussion.ReleaseAddForm;
import com.weltato.discuss.form.discussion.ReleaseGroupForm;
import com.weltato.discuss.form.discussion.ReleaseUndoForm;
import com.weltato.discuss.form.discussion.ReleaseUpdateForm;
import com.weltato.discuss.service.ReleaseViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/teacher/discussion/release")
public class ReleaseController {

    @Autowired
    private ReleaseViewService releaseViewService;

    /**
     * 添加讨论
     * @param releaseAddForm 添加讨论参数
     * @return 添加信息
     */
    @ResponseBody
    @PostMapping("/add")
    public Object add(@RequestBody ReleaseAddForm releaseAddForm){
        // The form is read from the request body, and success is signalled only by the fixed text.
        releaseViewService.add(releaseAddForm);
        return "添加成功";
    }

    /**
     * 撤销发布
     * @param releaseUndoForm releaseId releaseState
     * @return 撤销提示
     */
    @ResponseBody
    @PostMapping("/undo")
    public Object undo(@RequestBody ReleaseUndoForm releaseUndoForm){
        // Posted as a request body, unlike open and close, which take the release id as a request
        // parameter.
        releaseViewService.undo(releaseUndoForm);
        return "撤销成功";
    }

    /**
     * 重开组
     * @param releaseId 发布讨论ID
     * @return 封装的发布讨论组
     */
    @GetMapping("/get")
    @ResponseBody
    public Object get(long releaseId) {
        // Looks up by release id, whereas listClass below keys on the discussion id.
        return releaseViewService.get(releaseId);
    }

    /**
     * 重开组
     * @param discussionId 讨论ID
     * @return 封装的发布讨论组
     */
    @GetMapping("/listclass")
    @ResponseBody
    public Object listClass(long discussionId) {
        return releaseViewService.listClass(discussionId);
    }


    /**
     * 通过讨论本id和班级id获得发布信息,当班级存在多个讨论时返回最新的讨论
     * @param discussionId 讨论本Id
     * @param classId 班级id
     * @return 发布讨论
     */
    @GetMapping("/get-with-params")
    @ResponseBody
    public Object getReleaseByClassId(long discussionId, long classId) {
        // Both ids are primitive longs, so a request omitting either is rejected at binding.
        return releaseViewService.getReleaseByClassId(discussionId, classId);
    }

    /**
     * 修改讨论信息
     * @param releaseUpdateForm 修改讨论信息
     * @return 修改信息
     */
    @ResponseBody
    @PostMapping("/update")
    public Object update(@RequestBody ReleaseUpdateForm releaseUpdateForm){
        releaseViewService.update(releaseUpdateForm);
        return "保存成功";
    }

    /**
     * 【单人模式】分组查询
     * @param releaseGroupForm 分组组件
     * @return 成功信息
     */
    @ResponseBody
    @PostMapping("/group")
    public Object group(@RequestBody ReleaseGroupForm releaseGroupForm) {
        // This mapping calls group4Single, so only the single-person grouping path is reachable
        // here; the reply text is fixed.
        releaseViewService.group4Single(releaseGroupForm);
        return "添加";
    }

    /**
     * 重新打开讨论
     * @param releaseId 发布讨论id
     * @return 操作结果
     */
    @GetMapping("/open")
    @ResponseBody
    public Object open(long releaseId) {
        // The empty-string reply means callers can tell success only by the absence of an error.
        releaseViewService.open(releaseId);
        return "";
    }

    /**
     * 关闭讨论
     * @param releaseId 发布讨论id
     * @return 操作结果
     */
    @GetMapping("/close")
    @ResponseBody
    public Object close(long releaseId) {
        releaseViewService.close(releaseId);
        // Mirror of open, with the same empty-string reply.
        return "";
    }
}
