/*
 * Handles a group's conclusions through the student group conclusion service. It reads one by id,
 * adds and updates through POSTed forms, and deletes by id. Add and update return the service
 * result, while delete discards it and returns a fixed message.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.conslusion.ConclusionAddForm;
import com.weltato.discuss.form.conslusion.ConclusionUpdateForm;
import com.weltato.discuss.service.StudentGroupConclusionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

    @Controller
    @RequestMapping("/group/conclusion")
    public class GroupConclusionController {

        @Autowired
        private StudentGroupConclusionService studentGroupConclusionService;

        /**
         * desp 获取小组结论详情
         * @param conclusionId
         * @return java.lang.Object
         */
        @ResponseBody
        @GetMapping("/detail")
        public Object detail(long conclusionId) {
            // conclusionId is a primitive long, so a missing id fails binding rather than looking
            // up zero.
            return studentGroupConclusionService.get(conclusionId);
        }

        /**
         * desp 添加小组结论
         * @param studentGroupConclusionAddForm
         * @return java.lang.Object
         */
        @ResponseBody
        @PostMapping("add")
        public Object add(ConclusionAddForm studentGroupConclusionAddForm) {
            // The add route has no leading slash, but Spring still resolves it under the class
            // path as /group/conclusion/add.
            return studentGroupConclusionService.add(studentGroupConclusionAddForm);
        }

        @ResponseBody
        @PostMapping("/update")
        public Object update(ConclusionUpdateForm studentGroupConclusionUpdateForm) {
            return studentGroupConclusionService.update(studentGroupConclusionUpdateForm);
        }

        /**
         * desp 删除小组结论
         * @param conclusionId
         * @return java.lang.Object
         */
        @ResponseBody
        @GetMapping("/delete")
        public Object delete(long conclusionId) {
            // Delete runs over GET, unlike add and update. The service result is discarded, and
            // the fixed deletion text is returned after the call completes.
            studentGroupConclusionService.delete(conclusionId);
            return "删除成功";
        }
    }
