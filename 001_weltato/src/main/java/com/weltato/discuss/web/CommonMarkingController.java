/*
 * Lists the marking scores and markers for a work. Request parameters bind into a list form, which
 * is turned into an entity before the marking service runs the query.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.marking.MarkingListForm;
import com.weltato.discuss.service.CommonMarkingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/common/marking")
public class CommonMarkingController {

    @Autowired
    private CommonMarkingService commonMarkingService;

    /**
     * desp 根据releaseId/类型/和排序信息, 就可以查出作品对应的所有的评定分数
     * 和评定人信息.
     * @param studentWriteMarkingListForm
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/list")
    public Object list(MarkingListForm studentWriteMarkingListForm) {
        // toEntity runs before the call, so the service receives the entity shape rather than the
        // raw request form.
        return commonMarkingService.list(studentWriteMarkingListForm.toEntity());
    }
}
