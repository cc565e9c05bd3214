/*
 * Records and lists browse entries through CommonBrowseService under /common/browse. Add binds a
 * BrowseAddForm from the query parameters of a GET, and list returns the entries for one source
 * id, using the bound Page.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.BrowseAddForm;
import com.weltato.discuss.service.CommonBrowseService;
import com.we.core.db.page.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 浏览记录
 *
 */
@Controller
@RequestMapping("/common/browse")
public class CommonBrowseController {

    @Autowired
    private CommonBrowseService commonBrowseService;

    /**
     * 浏览列表
     *
     * @param page
     * @return
     */
    @ResponseBody
    @GetMapping("/list")
    public Object list(long sourceId, Page page) {
       // sourceId is required, and Page is bound from the remaining query parameters.
       return commonBrowseService.list(sourceId, page);
    }

    /**
     * 添加浏览记录
     *
     * @param browseAddForm
     * @return
     */
    @ResponseBody
    @GetMapping("/add")
    public Object add(BrowseAddForm browseAddForm) {
       // The record is created from a GET request, with every form field taken from the query
       // string.
       return commonBrowseService.add(browseAddForm);
    }
}
