/*
 * Manages viewpoints in a group panel. The common group point service serves the paged list, and
 * the group point service handles add, update and delete. Reads and writes therefore go through
 * two different services.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.point.PointAddForm;
import com.weltato.discuss.form.point.PointUpdateForm;
import com.weltato.discuss.service.CommonGroupPointService;
import com.weltato.discuss.service.GroupPointService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/group/point")
public class GroupPointController {

    @Autowired
    private CommonGroupPointService commonGroupPointService;

    /**
     * Handles every write on this controller: add, update and delete.
     */
    @Autowired
    private GroupPointService studentGroupPointService;

    /**
     * desp 观点列表
     * @param panelId
     * @param releaseId
     * @param page
     * @return java.lang.Object
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(long panelId, long releaseId, Page page) {
        // panelId and releaseId are both required primitive longs. Pagination marks the handler
        // for paging, and page passes to the service as bound.
        return commonGroupPointService.list(panelId, releaseId, page);
    }

    /**
     * desp 提交观点
     * @param pointAddForm
     * @return java.lang.Object
     */
    @ResponseBody
    @PostMapping("/add")
    public Object add(PointAddForm pointAddForm) {
        return studentGroupPointService.add(pointAddForm);
    }

    @ResponseBody
    @PostMapping("/update")
    public Object update(PointUpdateForm pointUpdateForm) {
        // Add and update use POST and return the service result, while delete uses GET and returns
        // fixed text.
        return studentGroupPointService.update(pointUpdateForm);
    }

    /**
     * desp 删除观点
     * @param viewPointId
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long viewPointId) {
        studentGroupPointService.delete(viewPointId);
        return "删除成功";
    }
}
