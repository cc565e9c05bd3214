/*
 * Endpoints for student works (opus). Listing and detail reads go to CommonWriteOpusService, while
 * preview, create, update and delete go to StudentWriteOpusService. Create and update each have
 * two mappings that call the same service method and differ only in binding. The plain mappings
 * bind request parameters, and the 4Phone mappings bind the request body.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.opus.OpusAddForm;
import com.weltato.discuss.form.opus.OpusListForm;
import com.weltato.discuss.form.opus.OpusUpdateForm;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonWriteOpusService;
import com.weltato.discuss.service.StudentWriteOpusService;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/opus")
public class OpusController {

    @Autowired
    private StudentWriteOpusService studentWriteOpusService;

    @Autowired
    private CommonWriteOpusService commonWriteOpusService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    /**
     * 列表
     * @param writeOpusListForm 群组id
     * @return 视图
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(OpusListForm writeOpusListForm, Page page) {
        // Calls the same list method as ShareController's /share/opuslist, with the form and Page
        // passed unchanged.
        return commonWriteOpusService.list(writeOpusListForm, page);
    }

    /**
     * 获得作品详情
     * @param opusId 作品主键
     * @return map
     */
    @ResponseBody
    @GetMapping("/detailopus")
    public Object detailOpus(long opusId) {
        // Calls getMap, whereas the share endpoint of the same path name calls getMapForShare for
        // the same id.
        return commonWriteOpusService.getMap(opusId);
    }

    /**
     * 我的作品
     * @param releaseId 发布讨论ID
     * @return 我的作品
     */
    @ResponseBody
    @GetMapping("/myopus")
    public Object myOpus(long releaseId){
        return commonWriteOpusService.getMyOpus(releaseId);
    }

    /**
     * 作品预览
     * @param opusId 作品主键
     * @return 对象
     */
    @ResponseBody
    @GetMapping("/get")
    public Object get(long opusId) {
        return studentWriteOpusService.get(opusId);
    }


    /**
     * 发表作品
     * @param opusAddForm 参数
     * @return 状态
     */
    @ResponseBody
    @PostMapping("add")
    public Object add(OpusAddForm opusAddForm) {
        // Binds OpusAddForm from request parameters; add4Phone below calls this same service
        // method with a body-bound form.
        return studentWriteOpusService.add(opusAddForm);
    }


    @ResponseBody
    @PostMapping("/add4Phone")
    public Object add4Phone(@RequestBody OpusAddForm opusAddForm) {
        // RequestBody makes Spring read the form from the HTTP body through a message converter
        // such as JSON, so clients posting plain form parameters must use add instead.
        return studentWriteOpusService.add(opusAddForm);
    }

    /**
     * 更新作品
     * @param opusUpdateForm 参数
     * @return 状态
     */
    @ResponseBody
    @PostMapping("/update")
    public Object update(OpusUpdateForm opusUpdateForm) {
        return studentWriteOpusService.update(opusUpdateForm);
    }


    @ResponseBody
    @PostMapping("/update4Phone")
    public Object update4Phone(@RequestBody OpusUpdateForm opusUpdateForm) {
        // Body-bound twin of update, calling the identical service method.
        return studentWriteOpusService.update(opusUpdateForm);
    }


    /**
     * 删除作品
     * @param opusId 作品主键
     * @return 状态
     */
    @ResponseBody
    @GetMapping("/delete")
    public Object delete(long opusId) {
        studentWriteOpusService.delete(opusId);
        // Reached by GET, and the reply is fixed text, so a failed delete shows only as an
        // exception from the service.
        return "删除成功";
    }

    /**
     * 封装的文体类型列表
     * @param releaseId id
     * @return list
     *
     */
    @GetMapping("/genrelist")
    @ResponseBody
    public Object sealList(long releaseId){
        // Served at /genrelist; the result comes from replyOpusGenreList for the given release id.
        return commonWriteOpusService.replyOpusGenreList(releaseId);
    }
}
