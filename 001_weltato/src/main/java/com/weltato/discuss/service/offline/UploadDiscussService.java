/*
 * Imports an offline package sent as XML. uploadTheme parses the XML with XStream into a RootDTO,
 * then runs one import pipeline for each section that is present: theme, group, works and vote.
 * Each pipeline saves records from parent to child. Every save step passes its DTO list and the
 * parent step's map to DiscussService.setSourceId, batch-saves the entities it gets back under the
 * "list" key, and returns that map as the parent for the next level. After all inserts, the
 * pipeline calls update helpers that recount stored counters for the saved ids. The class-level
 * @Transactional makes the public entry points transactional when they are called through the
 * Spring proxy.
 */
package com.weltato.discuss.service.offline;

import com.weltato.discuss.dto.offline.AppraiseDTO;
import com.weltato.discuss.dto.offline.BrowseDTO;
import com.weltato.discuss.dto.offline.CommentDTO;
import com.weltato.discuss.dto.offline.ConclusionDTO;
import com.weltato.discuss.dto.offline.DiscussDTO;
import com.weltato.discuss.dto.offline.FlowerDTO;
import com.weltato.discuss.dto.offline.HistoryDraftDTO;
import com.weltato.discuss.dto.offline.MarkPersonDTO;
import com.weltato.discuss.dto.offline.MarkingDTO;
import com.weltato.discuss.dto.offline.OpusDTO;
import com.weltato.discuss.dto.offline.OpusDiscussDTO;
import com.weltato.discuss.dto.offline.ReleaseDTO;
import com.weltato.discuss.dto.offline.RepliesDTO;
import com.weltato.discuss.dto.offline.RootDTO;
import com.weltato.discuss.dto.offline.UploadDiscussionDTO;
import com.weltato.discuss.dto.offline.UploadGroupDiscussionDTO;
import com.weltato.discuss.dto.offline.ViewpointDTO;
import com.weltato.discuss.dto.offline.VoteDTO;
import com.weltato.discuss.dto.offline.VoteOptionDTO;
import com.weltato.discuss.dto.offline.VoteResultDTO;
import com.weltato.discuss.entity.AppraiseEntity;
import com.weltato.discuss.entity.BrowseEntity;
import com.weltato.discuss.entity.ConclusionEntity;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.FlowerEntity;
import com.weltato.discuss.entity.HistoryDraftEntity;
import com.weltato.discuss.entity.MarkPersonEntity;
import com.weltato.discuss.entity.MarkingEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.entity.TaskEntity;
import com.weltato.discuss.entity.ViewpointEntity;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.weltato.discuss.entity.VoteResultEntity;
import com.weltato.discuss.service.AppraiseBaseService;
import com.weltato.discuss.service.BrowseBaseService;
import com.weltato.discuss.service.CommentaryService;
import com.weltato.discuss.service.CommonDiscussionService;
import com.weltato.discuss.service.ConclusionBaseService;
import com.weltato.discuss.service.FileUrlRedisService;
import com.weltato.discuss.service.FlowerBaseService;
import com.weltato.discuss.service.GroupPointService;
import com.weltato.discuss.service.HistoryDraftBaseService;
import com.weltato.discuss.service.MarkPersonBaseService;
import com.weltato.discuss.service.MarkingBaseService;
import com.weltato.discuss.service.MyOpusBaseService;
import com.weltato.discuss.service.OpusBaseService;
import com.weltato.discuss.service.ReleaseBaseService;
import com.weltato.discuss.service.ReleaseViewService;
import com.weltato.discuss.service.StudentMyOpusService;
import com.weltato.discuss.service.StudentThemeRepliesService;
import com.weltato.discuss.service.TaskBaseService;
import com.weltato.discuss.service.TeacherDiscussionService;
import com.weltato.discuss.service.ViewpointBaseService;
import com.weltato.discuss.service.VoteOptionBaseService;
import com.weltato.discuss.service.VoteResultBaseService;
import com.weltato.discuss.service.count.StatisticsBaseService;
import com.weltato.discuss.util.CollectionSwitchUtil;
import com.weltato.discuss.util.OffLineUtil;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.service.UserBaseService;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.we.base.comment.entity.CommentEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 离线包--导入
 */
@Service
@Transactional
public class UploadDiscussService {
    /**
     * Shared helper for every save step. setSourceId turns DTO lists into entity maps resolved
     * against a parent map, and buildMap merges two parent maps for flowers.
     */
    @Autowired
    private DiscussService discussService;
    @Autowired
    private TeacherDiscussionService teacherDiscussionService;

    @Autowired
    private ReleaseViewService releaseViewService;
    @Autowired
    private StudentThemeRepliesService studentThemeRepliesService;

    @Autowired
    private CommentaryService commentaryService;
    @Autowired
    private FlowerBaseService flowerBaseService;
    @Autowired
    private AppraiseBaseService appraiseBaseService;

    /**
     * Used to find and delete the stored release for a discussion and class before an imported
     * release takes its place.
     */
    @Autowired
    private ReleaseBaseService releaseBaseService;

    /**
     * Supplies group members when a release targets a group.
     */
    @Autowired
    private CommonDiscussionService commonDiscussionService;
    /**
     * Supplies a class's students, which is the default audience for release tasks.
     */
    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private MarkPersonBaseService markPersonBaseService;

    /**
     * Gives each task row built in releaseAddStudentTask its id.
     */
    @Autowired
    private IIdGen idGen;

    /**
     * Stores the per-student task rows created for each new release.
     */
    @Autowired
    private TaskBaseService taskBaseService;

    //投票相关业务start
    @Autowired
    private VoteOptionBaseService voteOptionBaseService;

    @Autowired
    private VoteResultBaseService voteResultBaseService;
    //投票相关业务end

    //分组相关业务Start
    @Autowired
    private ConclusionBaseService conclusionBaseService;

    @Autowired
    private ViewpointBaseService viewpointBaseService;

    @Autowired
    private GroupPointService groupPointService;

    @Autowired
    private OpusBaseService opusBaseService;

    @Autowired
    private MarkingBaseService markingBaseService;
    @Autowired
    private HistoryDraftBaseService historyDraftBaseService;

    /**
     * Builds the image URL stored on each imported marking.
     */
    @Autowired
    private FilePathService filePathService;

    @Autowired
    private Config config;
    /**
     * Provides the file server URL passed to the marking image URL builder.
     */
    @Autowired
    private FileUrlRedisService fileUrlRedisService;
    @Autowired
    private BrowseBaseService browseBaseService;
    /**
     * Builds a my-opus entry for each imported conclusion.
     */
    @Autowired
    private GroupService groupService;
    /**
     * Updates per-genre statistics for each saved opus.
     */
    @Autowired
    private StatisticsBaseService statisticsBaseService;

    /**
     * Deletes existing my-opus entries by source id before conclusions re-add theirs.
     */
    @Autowired
    private MyOpusBaseService myOpusBaseService;

    @Autowired
    private StudentMyOpusService studentMyOpusService;

    /**
     * Adds the saved opus list to my-opus after the opus batch save.
     */
    @Autowired
    private OpusService opusService;

    /**
     * ************************************************************************ 投票相关的导入离线包业务start
     * ************************************************************************
     */

    /**
     * 导入投票离线包
     *
     * @param vote
     */
    private void uploadVoteDiscussion(VoteDTO vote) {
        // 保存讨论
        Map<String, Object> discussMap =
                this.saveDiscuss(vote.getDiscussList());
        // 保存发布
        Map<String, Object> releaseMap =
                this.saveRelease(vote.getReleaseList(), discussMap);
        // 保存投票选项
        this.saveVoteOption(vote.getVoteOptionList(), discussMap);
        // 保存投票结果
        this.saveVoteResult(vote.getVoteResultList(), releaseMap);

        // 更新发布 redundancy_number（评论数和点赞数及平均分）
        this.updateReleaseRedundancyNumber(releaseMap);
        // 更新讨论分类的讨论次数。
        this.updateDiscussionClassNumber(discussMap);
    }

    /**
     * **************************************************************************************** 投票相关的导入离线包业务end
     * ****************************************************************************************
     */
    /**
     * ****************************************************************************************
     * 主题相关的导入离线包业务start
     * ****************************************************************************************
     */

    /**
     * 离线包--导入
     *
     * @param themeXml
     */
    public void uploadTheme(String themeXml) {
        // Guards against an empty payload before any parsing or saving takes place.
        ExceptionUtil.checkEmpty(themeXml, "上传的讨论不能为空");
        // DomDriver parses the XML with the JDK's DOM parser. A new XStream instance is built on
        // every call, so the security and alias setup below is applied again for each upload.
        XStream xStream = new XStream(new DomDriver());
        // Starts from XStream's restricted default permissions, which admit only basic types such
        // as primitives and strings. The package's own classes must therefore be allowed
        // explicitly, as the next step does.
        XStream.setupDefaultSecurity(xStream);
        // Admits every class under com.weltato.discuss and its subpackages, so RootDTO and the DTO
        // lists inside it can be built. Types outside these packages are rejected during fromXML.
        xStream.allowTypesByWildcard(new String[]{"com.weltato.discuss.**"});
        // Applies OffLineUtil's configuration to this XStream instance. It has to run before
        // fromXML, otherwise it would not affect how this payload is parsed.
        OffLineUtil.xStreamUploadAliasEntity(xStream);
        // The root element must decode to a RootDTO. Any other allowed type makes this cast fail
        // with ClassCastException.
        RootDTO rootDTO = (RootDTO) xStream.fromXML(themeXml);
        ExceptionUtil.checkEmpty(rootDTO, "上传的讨论不能为空");
        // The four sections are optional and independent: a package may carry any mix of them.
        // They are imported in this fixed order, theme, group, works, vote, all within this one
        // call.
        UploadDiscussionDTO theme = rootDTO.getTheme();
        if (!Util.isEmpty(theme)) {
            this.uploadThemeDiscussion(theme);
        }
        UploadGroupDiscussionDTO grouptheme = rootDTO.getGroupTheme();
        if (!Util.isEmpty(grouptheme)) {
            this.uploadGroupDiscussion(grouptheme);
        }
        OpusDiscussDTO works = rootDTO.getWorks();
        if (!Util.isEmpty(works)) {
            this.uploadWorksDiscussion(works);
        }
        VoteDTO vote = rootDTO.getVote();
        if (!Util.isEmpty(vote)) {
            this.uploadVoteDiscussion(vote);
        }
    }

    /**
     * 导入作品离线包
     *
     * @param works
     */
    private void uploadWorksDiscussion(OpusDiscussDTO works) {
        // 保存讨论
        Map<String, Object> discussMap =
                this.saveDiscuss(works.getDiscussList());
        // 保存发布
        Map<String, Object> releaseMap =
                this.saveRelease(works.getReleaseList(), discussMap);
        // 保存作品
        Map<String, Object> opusMap = this.saveOpus(works.getOpusList(), releaseMap);
        // 保存批注人
        this.saveMarkPerson(works.getMarkPersonList(), releaseMap);
        // 保存批注
        this.saveMarking(works.getMarkingList(), opusMap);
        // 保存历史稿
        Map<String, Object> historyDraftMap =
                this.saveHistoryDraft(works.getHistoryDraftList(), opusMap);
        // 保存评价
        this.saveAppraise(works.getAppraiseList(), opusMap);
        // 保存回复
        Map<String, Object> commentMap =
                this.saveComment(works.getCommentList(), opusMap);
        // 保存浏览记录
        this.saveBrowse(works.getBrowseList(), opusMap);
        // 作品id和 回复id
        Map<String, Object> buildMap =
                discussService.buildMap(opusMap, commentMap);
        // Flowers in a works package are resolved against the map buildMap makes from the opus and
        // comment maps, not against a single parent. This step therefore has to run after both
        // saveOpus and saveComment.
        this.saveFlower(works.getFlowerList(), buildMap);

        // 更新作品是否被批注
        this.updateHistoryDraftIsMarking(historyDraftMap);
        // 更新回复的 redundancy_number
        this.updateCommentFlowerNumber(commentMap);
        // 更新作品的 redundancy_number
        this.updateOpusRedundancyNumber(opusMap);
        // 更新发布 redundancy_number（评论数和点赞数及平均分）
        this.updateReleaseRedundancyNumber(releaseMap);
        // 更新讨论分类的讨论次数。
        this.updateDiscussionClassNumber(discussMap);
    }

    /**
     * 离线包--分组导入
     *
     * @param uploadGroupDiscussionDTO
     */
    public void uploadGroupDiscussion(UploadGroupDiscussionDTO uploadGroupDiscussionDTO) {
        // 保存讨论
        Map<String, Object> discussMap =
                this.saveDiscuss(uploadGroupDiscussionDTO.getDiscussList());
        // 保存发布
        Map<String, Object> releaseMap =
                this.saveRelease(uploadGroupDiscussionDTO.getReleaseList(), discussMap);
        // 保存结论
        Map<String, Object> conclusionMap =
                this.saveConclusion(uploadGroupDiscussionDTO.getConclusionList(), releaseMap);
        // 保存评价
        this.saveAppraise(uploadGroupDiscussionDTO.getAppraiseList(), conclusionMap);
        // 保存分组观点
        Map<String, Object> viewpointMap =
                this.saveViewpoint(uploadGroupDiscussionDTO.getViewpointList(), releaseMap);
        // 保存回复
        this.saveComment(uploadGroupDiscussionDTO.getCommentList(), viewpointMap);
        // 保存花朵
        this.saveFlower(uploadGroupDiscussionDTO.getFlowerList(), conclusionMap);

        //更新结论的总花朵数量。
        this.updateConclusionFlowerNumber(conclusionMap);
        // 更新观点的评论数
        this.updateViewpointCommentNumber(viewpointMap);
        // 更新发布 redundancy_number（评论数和点赞数及平均分）
        this.updateReleaseRedundancyNumber(releaseMap);
        // 更新讨论分类的讨论次数。
        this.updateDiscussionClassNumber(discussMap);
    }


    /**
     * 离线包--主题讨论导入业务
     *
     * @param uploadDiscussion
     */
    public void uploadThemeDiscussion(UploadDiscussionDTO uploadDiscussion) {
        // 保存讨论
        Map<String, Object> discussMap =
                this.saveDiscuss(uploadDiscussion.getDiscussList());
        // 保存发布
        Map<String, Object> releaseMap =
                this.saveRelease(uploadDiscussion.getReleaseList(), discussMap);
        // 保存回帖
        Map<String, Object> repliesMap =
                this.saveReplies(uploadDiscussion.getRepliesList(), releaseMap);
        // 保存评价
        this.saveAppraise(uploadDiscussion.getAppraiseList(), repliesMap);
        // 保存回复
        Map<String, Object> commentMap =
                this.saveComment(uploadDiscussion.getCommentList(), repliesMap);
        // 回复id和 回帖id
        Map<String, Object> buildMap =
                discussService.buildMap(repliesMap, commentMap);
        // 保存花朵
        this.saveFlower(uploadDiscussion.getFlowerList(), buildMap);
        // 保存投票选项
        this.saveVoteOption(uploadDiscussion.getVoteOptionList(), discussMap);
        // 保存投票结果
        this.saveVoteResult(uploadDiscussion.getVoteResultList(), releaseMap);

        // 更新回复的点赞数.
        this.updateCommentFlowerNumber(commentMap);
        // 更新回帖的回复数
        this.updateRepliesCommentNumber(repliesMap);
        // 更新发布 redundancy_number（评论数和点赞数及平均分）
        this.updateReleaseRedundancyNumber(releaseMap);
        // 更新讨论分类的讨论次数。
        this.updateDiscussionClassNumber(discussMap);
    }

    /**
     * 更新讨论分类的讨论次数。
     *
     * @param discussMap
     */
    public void updateDiscussionClassNumber(Map<String, Object> discussMap) {
        // A null or empty map means no discussion step ran with data, so there is nothing to
        // recount.
        if (Util.isEmpty(discussMap)) {
            return;
        }
        // The same list object that saveDiscuss batch-saved. An empty list also ends the method
        // here.
        List<DiscussionEntity> discussionList =
                (List<DiscussionEntity>) discussMap.get("list");
        if (Util.isEmpty(discussionList)) {
            return;
        }
        // Pulls the id property from each saved discussion. Only this id list is handed to the
        // class-count update.
        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(discussionList, "id");
        if (!Util.isEmpty(list)) {
            teacherDiscussionService.updateClassNumber(list);
        }
    }

    /**
     * 更新发布 redundancy_number（评论数和点赞数及平均分）
     *
     * @param releaseMap
     */
    public void updateReleaseRedundancyNumber(Map<String, Object> releaseMap) {
        // Each pipeline calls this after all its child rows are saved, because the recounted
        // release numbers depend on those rows. Calling it earlier would store counts that miss
        // the imported children.
        if (Util.isEmpty(releaseMap)) {
            return;
        }
        List<ReleaseEntity> releaseList =
                (List<ReleaseEntity>) releaseMap.get("list");
        if (Util.isEmpty(releaseList)) {
            return;
        }
        // Unlike the other update helpers, this one passes whole release entities rather than an
        // id list.
        releaseViewService.updateRedundancyNumber(releaseList);
    }

    /**
     * 更新回帖的回复数
     */
    public void updateRepliesCommentNumber(Map<String, Object> repliesMap) {
        // Only a null or empty map returns early. The id list built from the map's "list" entry
        // then decides whether the batch update runs.
        if (Util.isEmpty(repliesMap)) {
            return;
        }
        List<RepliesEntity> repliesList =
                (List<RepliesEntity>) repliesMap.get("list");
        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(repliesList, "id");
        if (!Util.isEmpty(list)) {
            // Recounts the stored numbers of the imported replies. In the theme pipeline it runs
            // after the comments on those replies were saved.
            studentThemeRepliesService.batchUpdateRedundancyNumber(list);
        }
    }

    /**
     * 更新回复的花朵数.
     */
    public void updateCommentFlowerNumber(Map<String, Object> commentMap) {
        // The theme and works pipelines call this after saveFlower, so the recount includes
        // flowers attached to these comments.
        if (Util.isEmpty(commentMap)) {
            return;
        }
        List<CommentEntity> commentList =
                (List<CommentEntity>) commentMap.get("list");

        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(commentList, "id");
        if (!Util.isEmpty(list)) {
            // Only the ids of comments saved in this import are recounted. Other comments keep
            // their stored numbers.
            commentaryService.batchUpdateFlowerNumber(list);
        }
    }

    /**
     * 保存投票选项
     *
     * @param voteOptionList
     * @param discussMap
     */
    private void saveVoteOption(List<VoteOptionDTO> voteOptionList,
                                Map<String, Object> discussMap) {
        // Vote options hang off discussions, so their discussionId is resolved against the
        // discussion map. Both the vote and the theme pipelines use this step.
        Map<String, Object> voteOptionMap =
                discussService.setSourceId(voteOptionList, "discussionId",
                        discussMap, VoteOptionEntity.class);
        // 批量保存投票选项
        if (!Util.isEmpty(voteOptionMap.get("list"))) {
            voteOptionBaseService.batchSave(
                    (List<VoteOptionEntity>) voteOptionMap.get("list")
            );
        }
    }

    /**
     * 保存投票结果
     *
     * @param voteResultList
     * @param releaseMap
     */
    private void saveVoteResult(List<VoteResultDTO> voteResultList,
                                Map<String, Object> releaseMap) {
        // 更新投票结果数据
        Map<String, Object> voteResultMap =
                discussService.setSourceId(voteResultList, "releaseId",
                        releaseMap, VoteResultEntity.class);
        // Before inserting, each imported result clears every stored result for the same release
        // and user, so the package replaces a voter's earlier choices instead of adding to them.
        // All deletions finish before the single batchSave, so several results for one user in the
        // package do not delete each other. Example: a user stored with options A and B whose
        // package holds C and D ends with only C and D.
        List<VoteResultEntity> listVoteResult =
                (List<VoteResultEntity>) voteResultMap.get("list");
        if (!Util.isEmpty(listVoteResult)) {
            for (VoteResultEntity voteResult : listVoteResult) {
                List<VoteResultEntity> voteResultEntityList =
                        voteResultBaseService.getByReleaseId4UserId(
                                voteResult.getReleaseId(), voteResult.getUserId()
                        );
                if (!Util.isEmpty(voteResultEntityList)) {
                    List<Long> list =
                            CollectionSwitchUtil.listEntityToLong(voteResultEntityList, "id");
                    voteResultBaseService.batchDelete(list);
                }
            }
            // One batch insert for all imported results, after every per-user cleanup is done.
            voteResultBaseService.batchSave(listVoteResult);
        }
    }


    /**
     * 保存评价
     *
     * @param appraiseList
     * @param sourceMap
     */
    private void saveAppraise(List<AppraiseDTO> appraiseList,
                              Map<String, Object> sourceMap) {
        // objectId is resolved against whichever parent map the pipeline supplies: the replies map
        // in theme packages, the conclusion map in group packages, and the opus map in works
        // packages.
        Map<String, Object> appraiseMap =
                discussService.setSourceId(appraiseList, "objectId", sourceMap,
                        AppraiseEntity.class);
        if (!Util.isEmpty(appraiseMap.get("list"))) {
            appraiseBaseService.batchSave(
                    (List<AppraiseEntity>) appraiseMap.get("list")
            );
        }
    }

    /**
     * 导入花朵数据
     *
     * @param flowerList
     * @param sourceMap
     */
    private void saveFlower(List<FlowerDTO> flowerList,
                            Map<String, Object> sourceMap) {
        // sourceId is resolved against the map the caller supplies: buildMap's
        // replies-plus-comments map in theme packages, the conclusion map in group packages, and
        // buildMap's opus-plus-comments map in works packages.
        Map<String, Object> flowerMap = discussService.setSourceId(flowerList,
                "sourceId", sourceMap, FlowerEntity.class);
        if (!Util.isEmpty(flowerMap.get("list"))) {
            flowerBaseService.batchSave((List<FlowerEntity>) flowerMap
                    .get("list"));
        }
    }

    /**
     * 保存回复数据
     *
     * @param commentList
     * @param sourceMap
     *
     * @return
     */
    private Map<String, Object> saveComment(List<CommentDTO> commentList,
                                            Map<String, Object> sourceMap) {
        // A comment's sourceId is resolved against replies in theme packages, viewpoints in group
        // packages, or opus in works packages.
        Map<String, Object> commentMap =
                discussService.setSourceId(commentList, "sourceId", sourceMap,
                        CommentEntity.class);
        if (!Util.isEmpty(commentMap.get("list"))) {
            commentaryService.batchSave((List<CommentEntity>) commentMap
                    .get("list"));
        }
        // Returned even when nothing was saved. Callers feed it to buildMap and to
        // updateCommentFlowerNumber.
        return commentMap;
    }

    /**
     * 保存回帖数据
     *
     * @param repliesList
     * @param releaseMap
     */
    public Map<String, Object> saveReplies(List<RepliesDTO> repliesList,
                                           Map<String, Object> releaseMap) {
        // Replies attach to releases through releaseId. The returned map is the parent for
        // appraises and comments, and through buildMap for flowers.
        Map<String, Object> repliesMap =
                discussService.setSourceId(repliesList, "releaseId",
                        releaseMap, RepliesEntity.class);
        if (!Util.isEmpty(repliesMap.get("list"))) {
            studentThemeRepliesService.batchSave((List<RepliesEntity>) repliesMap
                    .get("list"));
        }
        return repliesMap;
    }

    /**
     * 保存发布数据
     *
     * @param list
     * @param discussMap
     */
    private Map<String, Object> saveRelease(List<ReleaseDTO> list,
                                            Map<String, Object> discussMap) {
        // Releases attach to discussions. The returned map is the parent for every release-level
        // child: replies, conclusions, viewpoints, opus, mark persons and vote results.
        Map<String, Object> releaseMap =
                discussService.setSourceId(list, "discussionId", discussMap,
                        ReleaseEntity.class);
        if (!Util.isEmpty(releaseMap.get("list"))) {
            List<ReleaseEntity> listRelease =
                    (List<ReleaseEntity>) releaseMap.get("list");
            // Each imported release first takes over end time and setting from the stored release
            // for the same discussion and class, and that stored release is deleted. The batch
            // save that follows then leaves one release per discussion and class.
            List<ReleaseEntity> lineReleaseManage =
                    this.updateOffLineReleaseManage(listRelease);
            releaseViewService.batchSave(lineReleaseManage);
            // The "map" entry of the setSourceId result is read as a Long-to-Long map keyed by
            // release id. releaseAddStudentTask creates tasks only for releases whose id has no
            // value in it.
            Map<Long, Long> offIds =
                    (Map<Long, Long>) releaseMap.get("map");
            //发布给班级下的所有人员将发布作为任务。发布id为小离线包当中的Id
            this.releaseAddStudentTask(listRelease, offIds);
        }
        // Returned for the child steps and for updateReleaseRedundancyNumber at the end of the
        // pipeline.
        return releaseMap;
    }

    /**
     * 保存讨论数据
     *
     * @param list
     */
    private Map<String, Object> saveDiscuss(List<DiscussDTO> list) {
        // Discussions are the root of every pipeline, so this overload of setSourceId takes no
        // parent map. Its result is the parent for releases and vote options.
        Map<String, Object> discussMap =
                discussService.setSourceId(list, DiscussionEntity.class);
        if (!Util.isEmpty(discussMap.get("list"))) {
            List<DiscussionEntity> listDiscussion =
                    (List<DiscussionEntity>) discussMap.get("list");
            teacherDiscussionService.batchSave(listDiscussion);
        }
        return discussMap;
    }

    /**
     * 发布给班级下的所有人员将发布作为任务。发布id为小离线包当中的Id
     *
     * @param offListRelease
     * @param offIds 删除离线包当中重复发布的id。
     */
    public void releaseAddStudentTask(List<ReleaseEntity> offListRelease, Map<Long, Long> offIds) {
        // Creates tasks release by release. Each release with an audience gets its own batch
        // insert.
        for (ReleaseEntity releaseEntity : offListRelease) {
            // A release whose id maps to any value in offIds is skipped entirely and gets no
            // tasks.
            if (null == offIds.get(releaseEntity.getId())) {
                long classId = releaseEntity.getClassId();
                long groupId = releaseEntity.getGroupId();
                //班级下所有的学员
                List<Long> studentIds =
                        userBaseService.listStudentByClassId(classId);
                // A non-zero group id replaces the class roster with that group's members.
                // Example: classId 10 with groupId 0 gives a task to every student of class 10,
                // while groupId 7 gives one only to the members of group 7.
                if (!Util.isEmpty(groupId) && groupId != 0) {
                    studentIds = commonDiscussionService.getStudentsIdByGroupId(groupId);
                }
                // An empty audience means no task rows and no batchSave call for this release.
                if (Util.isEmpty(studentIds)) {
                    continue;
                }
                List<TaskEntity> taskEntities = new ArrayList<>();
                for (Long studentId : studentIds) {
                    // Each task ties together class, student, discussion and release. The class id
                    // comes from the release even when the audience is a group.
                    TaskEntity taskEntity = new TaskEntity(releaseEntity.getClassId(),
                            studentId, releaseEntity.getDiscussionId(), releaseEntity.getId());
                    // One generated id per student. A release sent to 30 students uses 30 ids.
                    taskEntity.setId(idGen.getId());
                    taskEntity.preInsert();
                    taskEntities.add(taskEntity);
                }
                // One batch insert per release, not one for all releases.
                taskBaseService.batchSave(taskEntities);
            }
        }
    }

    /**
     * 沿用已有发布的结束时间和设置标记，并删除已有发布.
     *
     * @param offListRelease
     * @return
     */
    public List<ReleaseEntity> updateOffLineReleaseManage(List<ReleaseEntity> offListRelease) {
        // Changes the passed entities in place and returns the same list. The caller's listRelease
        // and the saved list are therefore one object.
        ReleaseEntity releaseEntity;
        for (ReleaseEntity offReleaseEntity : offListRelease) {
            // Finds the stored release by the same discussion and class pair that the imported
            // release carries.
            releaseEntity =
                    releaseBaseService.getReleaseEntity(offReleaseEntity.getDiscussionId(),
                            offReleaseEntity.getClassId());
            if (!Util.isEmpty(releaseEntity)) {
                // Whenever a stored release exists, its end time and setting overwrite the values
                // the package brought for these two fields.
                offReleaseEntity.setEndTime(releaseEntity.getEndTime());
                offReleaseEntity.setSetting(releaseEntity.isSetting());


                // The stored row is deleted before the caller's batchSave, so the imported release
                // takes its place even when both have the same id.
                releaseBaseService.delete(releaseEntity.getId());
            }
        }
        return offListRelease;
    }


    /**
     * *********************************************************************************************************************************************
     * 分组讨论（以下业务是分组讨论的业务start）
     * *********************************************************************************************************************************************
     */

    /**
     * 保存结论
     *
     * @param conclusionList
     * @param releaseMap
     */
    private Map<String, Object> saveConclusion(List<ConclusionDTO> conclusionList,
                                               Map<String, Object> releaseMap) {
        // Conclusions attach to releases. The returned map is the parent for appraises and flowers
        // in the group pipeline.
        Map<String, Object> conclusionMap =
                discussService.setSourceId(conclusionList, "releaseId", releaseMap,
                        ConclusionEntity.class);
        List<ConclusionEntity> listConclusion =
                (List<ConclusionEntity>) conclusionMap.get("list");
        if (!Util.isEmpty(listConclusion)) {
            // A stored conclusion for the same release and panel but with a different id is
            // deleted, which leaves the imported one as the only conclusion for that pair. A
            // stored conclusion with the same id is not deleted here.
            for (ConclusionEntity conclusion : listConclusion) {
                ConclusionEntity conclusionEntity =
                        conclusionBaseService.get(conclusion.getReleaseId(),
                                conclusion.getPanelId());
                if (!Util.isEmpty(conclusionEntity) &&
                        !Util.eq(conclusion.getId(), conclusionEntity.getId())) {
                    conclusionBaseService.delete(conclusionEntity.getId());
                }
            }
            // Runs after every deletion above, in one batch.
            conclusionBaseService.batchSave(listConclusion);

            //保存到我的作品
            for (ConclusionEntity conclusionEntity : listConclusion) {
                //先删除我的作品
                myOpusBaseService.deleteBySourceId(conclusionEntity.getId());
                //再来添加我的作品
                groupService.buildAddMyOpus(conclusionEntity.getPanelId(),
                        conclusionEntity.getReleaseId(), conclusionEntity.getId());
            }
        }
        return conclusionMap;
    }


    /**
     * 保存分组观点
     *
     * @param viewpointList
     * @param releaseMap
     */
    private Map<String, Object> saveViewpoint(List<ViewpointDTO> viewpointList,
                                              Map<String, Object> releaseMap) {
        // Viewpoints attach to releases. The returned map is the parent for comments in the group
        // pipeline.
        Map<String, Object> viewpointMap =
                discussService.setSourceId(viewpointList, "releaseId", releaseMap,
                        ViewpointEntity.class);
        if (!Util.isEmpty(viewpointMap.get("list"))) {
            viewpointBaseService.batchSave(
                    (List<ViewpointEntity>) viewpointMap.get("list"));
        }
        // Later read by updateViewpointCommentNumber, after the comments on these viewpoints are
        // saved.
        return viewpointMap;
    }

    /**
     * 更新结论的总花朵数量。
     *
     * @param conclusionMap
     */
    private void updateConclusionFlowerNumber(Map<String, Object> conclusionMap) {
        // Called after saveFlower, so the recount includes flowers attached to these conclusions.
        if (Util.isEmpty(conclusionMap)) {
            return;
        }
        List<ConclusionEntity> conclusionList =
                (List<ConclusionEntity>) conclusionMap.get("list");
        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(conclusionList, "id");
        if (!Util.isEmpty(list)) {
            // Only conclusions saved in this import are recounted.
            conclusionBaseService.batchUpdateFlowerNumber(list);
        }

    }

    /**
     * 更新观点的评论数
     *
     * @param viewpointMap
     */
    private void updateViewpointCommentNumber(Map<String, Object> viewpointMap) {
        // Called after saveComment, so the recount includes comments attached to these viewpoints.
        if (Util.isEmpty(viewpointMap)) {
            return;
        }
        List<ViewpointEntity> viewpointList =
                (List<ViewpointEntity>) viewpointMap.get("list");

        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(viewpointList, "id");
        if (!Util.isEmpty(list)) {
            groupPointService.batchUpdateRedundancyNumber(list);
        }

    }

    /**
     * *********************************************************************************************************************************************
     * 以下业务是分组讨论的业务end
     * *********************************************************************************************************************************************
     */

    /**
     * *********************************************************************************************************************************************
     * 作品讨论的导入业务start
     * *********************************************************************************************************************************************
     */

    /**
     * 保存作品数据
     *
     * @param opusList
     * @param releaseMap
     */
    private Map<String, Object> saveOpus(List<OpusDTO> opusList,
                                         Map<String, Object> releaseMap) {
        // Opus attach to releases. The returned map is the parent for markings, history drafts,
        // appraises, comments and browses.
        Map<String, Object> opusMap =
                discussService.setSourceId(opusList, "releaseId", releaseMap,
                        OpusEntity.class);
        List<OpusEntity> listOpus = (List<OpusEntity>) opusMap.get("list");
        if (!Util.isEmpty(listOpus)) {
            // An explicit Iterator is used because entries may be removed while looping. Removing
            // from a for-each loop would throw ConcurrentModificationException.
            for (Iterator<OpusEntity> opusIterator = listOpus.iterator(); opusIterator.hasNext(); ) {
                OpusEntity opus = opusIterator.next();
                // Compares each imported opus with the stored opus for the same release and
                // student.
                OpusEntity opusEntity =
                        opusBaseService.get(opus.getReleaseId(), opus.getStudentId());
                if (!Util.isEmpty(opusEntity)) {
                    // Same id: if the stored copy is newer, the imported one is removed from the
                    // list and not saved. Otherwise it stays and is saved. Example: imported
                    // update time 100 ms, stored 200 ms, so it is removed; equal times keep it.
                    if (Util.eq(opus.getId(), opusEntity.getId())) {
                        if (opus.getUpdateTime().getTime() < opusEntity.getUpdateTime().getTime()) {
                            opusIterator.remove();
                        }
                        continue;
                    } else {
                        // Different id: an older imported opus is still saved, but with its delete
                        // mark set. A newer or equally new one replaces the stored opus, which is
                        // deleted. Example: imported 300 ms and stored 200 ms deletes the stored
                        // row and saves the imported one unmarked.
                        if (opus.getUpdateTime().getTime() < opusEntity.getUpdateTime().getTime()) {
                            opus.setDeleteMark(true);
                        } else {
                            opusBaseService.delete(opusEntity.getId());
                        }
                    }
                } else {
                    // No stored opus for this release and student, so the imported one is saved
                    // unchanged.
                    continue;
                }
            }
            // Checked again because the loop may have removed every entry.
            if (!Util.isEmpty(listOpus)) {
                opusBaseService.batchSave(listOpus);

                // 更新作品统计
                for (OpusEntity opusEntity : listOpus) {
                    // Statistics are updated for every opus in the final list, including those
                    // saved with the delete mark set.
                    statisticsBaseService.updateWriteGenre(opusEntity, opusEntity.getGenreId());
                }

                //保存作品到我的作品
                opusService.addMyOpus(listOpus);
            }
        }

        // The map's "list" entry is the filtered list itself, so updateOpusRedundancyNumber also
        // skips removed opus.
        return opusMap;
    }

    /**
     * 保存批注人
     *
     * @param markPersonList
     * @param releaseMap
     */
    private Map<String, Object> saveMarkPerson(List<MarkPersonDTO> markPersonList,
                                               Map<String, Object> releaseMap) {
        // Mark persons attach to releases. Their map is returned, but the works pipeline does not
        // use it.
        Map<String, Object> markPersonMap =
                discussService.setSourceId(markPersonList, "releaseId", releaseMap,
                        MarkPersonEntity.class);
        if (!Util.isEmpty(markPersonMap.get("list"))) {
            markPersonBaseService.batchSave(
                    (List<MarkPersonEntity>) markPersonMap.get("list"));
        }
        return markPersonMap;
    }

    /**
     * 保存批注数据
     *
     * @param markingList
     * @param opusMap
     */
    private Map<String, Object> saveMarking(List<MarkingDTO> markingList,
                                            Map<String, Object> opusMap) {
        // Markings attach to opus through opusId.
        Map<String, Object> markingMap =
                discussService.setSourceId(markingList, "opusId", opusMap, MarkingEntity.class);
        List<MarkingEntity> listMarking = (List<MarkingEntity>) markingMap.get("list");
        if (!Util.isEmpty(listMarking)) {
            for (MarkingEntity markingEntity : listMarking) {
                // Each marking gets an image URL built by createThumbnailUrl from its content, its
                // user id and the file server URL. The file server URL is fetched once for every
                // marking.
                markingEntity.setImageUrl(filePathService.createThumbnailUrl(markingEntity.getContent(),
                        markingEntity.getUserId(), fileUrlRedisService.getFileServerUrl()));
            }
            // Saved after every marking has its image URL set.
            markingBaseService.batchSave(listMarking);
        }
        return markingMap;
    }

    /**
     * 保存历史稿数据
     *
     * @param historyDraftList
     * @param opusMap
     */
    private Map<String, Object> saveHistoryDraft(List<HistoryDraftDTO> historyDraftList,
                                                 Map<String, Object> opusMap) {
        // History drafts attach to opus. The returned map drives updateHistoryDraftIsMarking.
        Map<String, Object> historyDraftMap =
                discussService.setSourceId(historyDraftList, "opusId", opusMap,
                        HistoryDraftEntity.class);
        if (!Util.isEmpty(historyDraftMap.get("list"))) {
            historyDraftBaseService
                    .batchSave((List<HistoryDraftEntity>) historyDraftMap.get("list"));
        }
        return historyDraftMap;
    }

    /**
     * 保存浏览记录
     *
     * @param browseList
     * @param opusMap
     */
    private Map<String, Object> saveBrowse(List<BrowseDTO> browseList,
                                           Map<String, Object> opusMap) {
        // Browse records point at opus through sourceId.
        Map<String, Object> browseMap =
                discussService.setSourceId(browseList, "sourceId", opusMap,
                        BrowseEntity.class);
        if (!Util.isEmpty(browseMap.get("list"))) {
            // Uses add rather than batchSave for the whole list.
            browseBaseService.add((List<BrowseEntity>) browseMap.get("list"));
        }
        return browseMap;
    }

    /**
     * 更新作品是否被批注
     *
     * @param historyDraftMap
     */
    private void updateHistoryDraftIsMarking(Map<String, Object> historyDraftMap) {
        // Called after saveMarking, so the update sees the markings saved in this import.
        if (Util.isEmpty(historyDraftMap)) {
            return;
        }
        List<HistoryDraftEntity> historyDraftList =
                (List<HistoryDraftEntity>) historyDraftMap.get("list");
        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(historyDraftList, "id");
        if (!Util.isEmpty(list)) {
            // Only drafts saved in this import are updated.
            historyDraftBaseService.updateHistoryDraftIsMarking(list);
        }

    }

    /**
     * 更新作品redundancy_number<p>
     * 「批注数、评论数、收藏数」
     *
     * @param opusMap
     */
    private void updateOpusRedundancyNumber(Map<String, Object> opusMap) {
        // Called after markings, comments and browses are saved, so the recount covers them.
        if (Util.isEmpty(opusMap)) {
            return;
        }
        List<OpusEntity> opusList =
                (List<OpusEntity>) opusMap.get("list");
        List<Long> list =
                CollectionSwitchUtil.listEntityToLong(opusList, "id");
        if (!Util.isEmpty(list)) {
            // Only the opus kept by saveOpus are recounted.
            opusBaseService.updateOpusRedundancyNumber(list);
        }
    }

    /**
     * *********************************************************************************************************************************************
     * 作品讨论的导入业务结束。
     * *********************************************************************************************************************************************
     */
}
