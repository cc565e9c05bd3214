/*
 * Share endpoints under /share exposing discussion, reply, comment, opus, point, panel, vote and
 * flower data through eight injected services; the class carries NotSSo. Several handlers repeat
 * the calls of the logged-in controllers: the replies list, opus list, panel members and panel
 * detail. Others call share-specific variants such as getMapForShare, getThemeForShare and
 * listPanelForShare. The methods named list and detail are overloaded by parameter list, and
 * Spring tells them apart only by their request paths.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.form.opus.OpusListForm;
import com.weltato.discuss.form.reply.RepliesListForm;
import com.weltato.discuss.form.vote.VoteResultListForm;
import com.weltato.discuss.service.CommentaryService;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.CommonFlowerService;
import com.weltato.discuss.service.CommonGroupPanelService;
import com.weltato.discuss.service.CommonGroupPointService;
import com.weltato.discuss.service.CommonThemeRepliesService;
import com.weltato.discuss.service.CommonWriteOpusService;
import com.weltato.discuss.service.TeacherVoteService;
import com.we.base.comment.form.CommentListForm;
import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/share")
@Controller
@NotSSo
public class ShareController {
    @Autowired
    private CommonDiscussionService commonDiscussionService;

    @Autowired
    private TeacherVoteService teacherVoteService;

    @Autowired
    private CommonThemeRepliesService commonThemeRepliesService;

    @Autowired
    private CommentaryService commentaryService;

    @Autowired
    private CommonWriteOpusService commonWriteOpusService;

    @Autowired
    private CommonGroupPointService commonGroupPointService;

    @Autowired
    private CommonGroupPanelService commonGroupPanelService;

    @Autowired
    private CommonFlowerService commonFlowerService;

    /**
     * 获得讨论详情
     * @param releaseId  讨论id
     * @param type 讨论获得方式
     * @return 讨论详情
     */
    @ResponseBody
    @GetMapping("/detail")
    public Object detail(long releaseId, int type) {
        // type is a primitive int and so must be present; its meaning is interpreted inside
        // getThemeDetail.
        return commonDiscussionService.getThemeDetail(releaseId, type);
    }


    /**
     * 获得作品详情
     * @param opusId 作品主键
     * @return map
     */
    @ResponseBody
    @GetMapping("/detailopus")
    public Object detailOpus(long opusId) {
        // Uses getMapForShare, whereas /opus/detailopus calls getMap for the same id.
        return commonWriteOpusService.getMapForShare(opusId);
    }

    /**
     * 讨论阅读
     * @param releaseId 讨论id
     * @return 讨论信息
     */
    @ResponseBody
    @GetMapping("/get")
    public Object get(long releaseId) {
        // Calls getThemeForShare, the share variant of the theme lookup.
        return commonDiscussionService.getThemeForShare(releaseId);
    }

    /**
     * 跟帖列表
     * @param  repliesListForm 讨论id
     * @param page 分页
     * @return 跟帖阅读
     */
    @Pagination
    @ResponseBody
    @GetMapping("/replieslist")
    public Object repliesList(RepliesListForm repliesListForm,  Page page) {
        return commonThemeRepliesService.list(repliesListForm, page);
    }

    /**
     * 针对跟帖的评论列表
     * @param commentListForm 包含评论列表所需参数
     * @param page 分页参数
     * @return 针对跟帖的评论列表
     */
    @Pagination
    @ResponseBody
    @RequestMapping("/commentarylist")
    public Object commentaryList(CommentListForm commentListForm, Page page) {
        // Mapped with RequestMapping and no method, so any HTTP method is accepted; the comment
        // form type comes from the comment base package rather than this module's forms.
        return commentaryService.list(commentListForm, page);
    }

    /**
     * 作品
     * @param writeOpusListForm 群组id
     * @return 视图
     */
    @Pagination
    @ResponseBody
    @GetMapping("/opuslist")
    public Object opusList(OpusListForm writeOpusListForm, Page page) {
        // Calls the same list method as OpusController's /opus/list with the same argument types.
        return commonWriteOpusService.list(writeOpusListForm, page);
    }

    /**
     * 观点列表
     * @param groupId 组id
     * @param releaseId 发布讨论id
     * @param page 分页
     * @return 观点列表
     */
    @ResponseBody
    @GetMapping("/pointlist")
    @Pagination
    public Object pointList(long groupId, long releaseId, Page page) {
        // groupId fills the first argument of commonGroupPointService.list, the same position that
        // /grouppointlist fills with panelId.
        return commonGroupPointService.list(groupId, releaseId, page);
    }

    /**
     * 实现返回展板里全部组员
     * @param panelId 展板主键
     * @return 展板里全部组员
     */
    @ResponseBody
    @GetMapping("/listmember")
    public Object listMember(long panelId){
        // Same call as PanelController's /panel/listmember.
        return commonGroupPanelService.listMember(panelId);
    }

    /**
     * 列表
     * @param releaseId  讨论id
     * @return 视图
     */
    @Pagination
    @ResponseBody
    @GetMapping("/list")
    public Object list(long releaseId){
        // First list overload, selected by path /list; it calls listPanelForShare rather than the
        // listPanel used by /panel/list.
        return commonGroupPanelService.listPanelForShare(releaseId);
    }

    /**
     * 投票结果
     * @param voteResultListForm form
     * @return 结果
     */
    @ResponseBody
    @GetMapping("/result4share")
    public Object result4Share(VoteResultListForm voteResultListForm) {
        // result4share calls result, and discussshare below calls result4Discuss, both with the
        // same VoteResultListForm.
        return teacherVoteService.result(voteResultListForm);
    }


    /**
     * 讨论投票结果
     * @param voteResultListForm form
     * @return 结果
     */
    @ResponseBody
    @GetMapping("/discussshare")
    public Object result4DiscussShare(VoteResultListForm voteResultListForm) {
        return teacherVoteService.result4Discuss(voteResultListForm);
    }

    /**
     * 观点列表
     * @param panelId  展板Id
     * @return 视图
     */
    @Pagination
    @ResponseBody
    @GetMapping("/grouppointlist")
    public Object list(long panelId, long releaseId, Page page){
        // Second list overload: same service method and argument order as pointList, with the
        // first value bound from a parameter named panelId instead of groupId.
        return commonGroupPointService.list(panelId, releaseId, page);
    }

    /**
     * 展板设置页
     * @param panelId 展板id
     * @return 展板设置页
     */
    @ResponseBody
    @GetMapping("/paneldetail")
    public Object detail(long panelId, long releaseId){
        // Overload of detail told apart by its parameters and path /paneldetail; it makes the same
        // call as PanelController's detail.
        return commonGroupPanelService.getGroupDetail(panelId, releaseId);
    }

    /**
     * 献花列表
     * @param sourceId sourceId
     * @param page 分页
     * @return 献花列表
     */
    @ResponseBody
    @Pagination
    @GetMapping("/flower/list")
    public Object list(long sourceId, Page page){
        // Third list overload: sourceId and the Page go to CommonFlowerService, and a missing
        // sourceId fails binding because it is a primitive long.
        return commonFlowerService.list(sourceId, page);
    }
}
