/*
 * Provides a single listing endpoint under /opusstatistic, which binds an OpusStatisticListForm
 * and a Page and returns OpusStatisticService's result unchanged; the class carries NotSSo and the
 * mapping accepts any HTTP method.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.service.OpusStatisticService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/opusstatistic")
@NotSSo
public class OpusStatisticController {

    @Autowired
    private OpusStatisticService opusStatisticService;

    /**
     * 获得作品列表
     * @param opusStatisticListForm form
     * @param page 分页
     * @return 作品列表
     */
    @RequestMapping(value = "/list")
    @ResponseBody
    @Pagination
    public Object list(OpusStatisticListForm opusStatisticListForm, Page page) {
        // The same form type also feeds LearnSpecialCountController's studentWorks, which routes
        // it to a different service.
        return opusStatisticService.list(opusStatisticListForm, page);
    }
}
