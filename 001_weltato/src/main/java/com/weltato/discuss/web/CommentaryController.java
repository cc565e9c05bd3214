/*
 * Comment endpoints under /commentary forward to CommentaryService: add, delete, a paged list and
 * per-source counts. Parameters are bound from the request rather than a JSON body. None of the
 * mappings restrict the HTTP method.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.dto.SaveBaseDTO;
import com.weltato.discuss.service.CommentaryService;
import com.we.base.comment.form.CommentAddForm;
import com.we.base.comment.form.CommentListForm;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Dto;
import com.we.core.web.annotation.Pagination;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/commentary")
public class CommentaryController {

    @Autowired
    private CommentaryService commentaryService;

    /*
        添加评论
     */
    @ResponseBody
    @RequestMapping("/add")
    @Dto(SaveBaseDTO.class)
    public Object add(CommentAddForm commentAddForm, boolean fromCommunity) {
        // fromCommunity is a primitive boolean, so a request without it binds as false. The method
        // also carries @Dto naming SaveBaseDTO.
        return commentaryService.add(commentAddForm, fromCommunity);
    }

    /*
        删除评论
     */
    @ResponseBody
    @RequestMapping("/delete")
    public Object delete(long id) {
        // id is a required primitive long, so a missing or non-numeric id fails binding before the
        // service runs.
        return commentaryService.delete(id);
    }

    /*
        列表查询
     */
    @Pagination
    @ResponseBody
    @RequestMapping("/list")
    public Object list(CommentListForm commentListForm, Page page) {
        return commentaryService.list(commentListForm, page);
    }

    /*
        列表查询总数
     */
    @ResponseBody
    @RequestMapping("/count")
    public Object count(@RequestParam(value = "sourceId") Long[] sourceIds, int sourceType) {

        // sourceId may repeat: ?sourceId=3&sourceId=8&sourceType=1 gives sourceIds {3, 8}. At
        // least one sourceId is required, and sourceType is a required int.
        return commentaryService.count(sourceIds, sourceType);
    }

}
