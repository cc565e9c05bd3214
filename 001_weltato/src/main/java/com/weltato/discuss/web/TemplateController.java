/*
 * Manages discussion templates under /template. Create and edit read JSON request bodies through
 * @RequestBody, while delete, release, detail, quote and the lists take query parameters. Every
 * handler delegates to TemplateService and returns its result as the response body, and the
 * controller holds no state. There are two paged listings, managelist and list, and both take the
 * same TemplateListForm type.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.TemplateAddForm;
import com.weltato.discuss.form.TemplateListForm;
import com.weltato.discuss.form.TemplateUpdateForm;
import com.weltato.discuss.service.TemplateService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: TemplateController
 * @Description: 讨论模版的控制器
 **/
@Controller
@RequestMapping("/template")
public class TemplateController {

    @Autowired
    private TemplateService templateService;

    @ResponseBody
    @PostMapping("/add")
    public Object add(@RequestBody TemplateAddForm templateAddForm) {
        return templateService.add(templateAddForm);
    }

    @ResponseBody
    @PostMapping("/update")
    public Object update(@RequestBody TemplateUpdateForm templateUpdateForm) {
        return templateService.update(templateUpdateForm);
    }

    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long templateId) {
        return templateService.delete(templateId);
    }

    @ResponseBody
    @GetMapping("/release")
    public Object release(long templateId, boolean release) {
        return templateService.release(templateId, release);
    }

    @Pagination
    @ResponseBody
    @GetMapping("/managelist")
    public Object manageList(TemplateListForm templateListForm, Page page) {
        return templateService.manageList(templateListForm, page);
    }

    @ResponseBody
    @GetMapping("/detail")
    public Object detail(long templateId) { return templateService.detail(templateId); }

    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(TemplateListForm templateListForm, Page page) {
        return templateService.list(templateListForm, page);
    }

    @ResponseBody
    @GetMapping("/quote")
    public Object quote(long templateId) { return templateService.quote(templateId); }

    @Pagination
    @ResponseBody
    @GetMapping("/detaillist")
    public Object detaillist(long templateId, int type, Page page) { return templateService.detaillist(templateId, type, page); }
}
