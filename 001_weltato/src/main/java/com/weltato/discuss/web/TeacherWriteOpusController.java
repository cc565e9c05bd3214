/*
 * Serves the teacher-side essay views under /teacher/write/opus. The paged list and single-essay
 * lookups go to CommonWriteOpusService, and a release's theme detail goes to
 * CommonDiscussionService.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.opus.OpusListForm;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonWriteOpusService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @ClassName: TeacherWriteOpusController
 * @Description: 教研系统我的作文控制器
 **/
@Controller
@RequestMapping("/teacher/write/opus")
public class TeacherWriteOpusController {

    @Autowired
    private CommonWriteOpusService commonWriteOpusService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(OpusListForm writeOpusListForm, Page page) {
        return commonWriteOpusService.list(writeOpusListForm, page);
    }

    @ResponseBody
    @GetMapping("/detailopus")
    public Object detailOpus(long opusId) {
        return commonWriteOpusService.getMap(opusId);
    }
    
    @ResponseBody
    @GetMapping("/detail")
    public Object detail(long releaseId , int type) {
        // Both releaseId and type are primitives and must be present; type is forwarded to the
        // service without being checked here.
        return commonDiscussionService.getThemeDetail(releaseId, type);
    }
    
}
