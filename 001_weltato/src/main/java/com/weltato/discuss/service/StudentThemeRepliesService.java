/*
 * Handles a student's replies under a release: read, add, edit, delete and batch save. add
 * validates the class and release, then saves the reply with the current user as author, a
 * thumbnail, and content with base64 images converted. After that it updates participation counts,
 * the "my works" record, task completion and commit/word statistics, and sends messages unless
 * called from the community. delete reads the counts before removing the reply, then clears its
 * statistics and "my works" entry. update only proceeds when the stored and submitted phone-edit
 * flags agree.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.count.CountListUpdateForm;
import com.weltato.discuss.form.reply.RepliesAddForm;
import com.weltato.discuss.form.reply.RepliesUpdateForm;
import com.weltato.discuss.service.count.CountListService;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.interfaces.IFetchUser;
import com.we.base.message.enums.MessageTypeEnum;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 学生主题回帖
 */
@Service
public class StudentThemeRepliesService {

    /**
     * Type code handed to commentaryService when checking the release's class; its meaning lives
     * in that service.
     */
    private static final int TYPE_FOR_RELEASE = 5;

    @Autowired
    private RepliesBaseService repliesBaseService;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private StudentMyOpusService studentMyOpusService;

    @Autowired
    private CountService countService;

    @Autowired
    private CountListService countListService;

    @Autowired
    private ReleaseViewService releaseViewService;

    @Autowired
    private TaskBaseService taskBaseService;

    @Autowired
    private MessageService messageService;
    @Autowired
    private FilePathService filePathService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    @Autowired
    private CommentaryService commentaryService;

    @Autowired
    private FileUrlRedisService fileUrlRedisService;

    @Autowired
    private FileAddressService fileAddressService;

    /**
     * Participation threshold. In add, a count of at most 1 means a first reply; in delete, more
     * than 1 means the author has other replies.
     */
    private final int TAKE_NUMBER = 1;

//**********************************************  方法分割线   ********************************************

    /**
     * 访问回帖
     * @param id
     * @return
     */
    public RepliesEntity get(long id){
        ExceptionUtil.checkId(id,"回帖");
        return repliesBaseService.get(id);
    }

    /**
     * 在讨论下回帖
     *
     * @param repliesAddForm
     * @param fromCommunity 是否来自社区，普通情况下都是 false，当从社区方法来调用时，应用true
     * @return
     */
    @BehaviorLog(value = OperTypeEnum.REPLY,filterName = "releaseId")
    public RepliesEntity add(RepliesAddForm repliesAddForm, boolean fromCommunity){
        // 参数效验
        commentaryService.isSendEqualCreaterClass( repliesAddForm.getReleaseId(), TYPE_FOR_RELEASE );

        //讨论验证.
        ReleaseEntity releaseEntity = releaseBaseService.get( repliesAddForm.getReleaseId());
        // The release must exist before isCanReply inspects it and before its ids are copied onto
        // the reply.
        ExceptionUtil.checkEmpty( releaseEntity, "发布实体不存在" );
        releaseBaseService.isCanReply( releaseEntity );

        RepliesEntity replies = repliesAddForm.toEntity();
        // The reply is saved before the count is read. With TAKE_NUMBER 1, a count of 1 marks a
        // first-time participant, and a count of 2 or more does not.
        replies = this.add( replies, releaseEntity );

        //参与.
        boolean isPartake = countService.getCount( releaseEntity.getId(), fetchUser.getCurrentUserId(),
                CountSourceTypeEnum.REPLIES.value()) <= TAKE_NUMBER;
        // The first-participation flag lets the view counters tell a new participant from a repeat
        // reply.
        releaseViewService.addTakeRepliesCount( releaseEntity.getId(), isPartake );

        //我的作品.
        studentMyOpusService.add( replies.getId(), releaseEntity.getId(), AppraiseTypeEnum.REPLIES.intKey());

        //首次参与时标记任务完成
        if(isPartake) {
            // Task completion is recorded only on the user's first participation in this release.
            taskBaseService.updateIsComplete(releaseEntity.getId(), fetchUser.getCurrentUserId());
        }

        //作品上传统计.
        countListService.updateCommitAndWordNumber(new CountListEntity(replies), new CountListUpdateForm(replies));

        // 如果不是从 社区 中调用该方法，则应该发送消息给他人、家长
        if( !fromCommunity ){
            //消息.
            messageService.repliesAdd( repliesAddForm.getReleaseId(), MessageTypeEnum.REPLIY_THREME, fetchUser.getCurrentUserId() );
            // Both the notification to others and the parent message are skipped when
            // fromCommunity is true.
            messageService.sendParentMessage( repliesAddForm.getReleaseId(), MessageTypeEnum.REPLIY_THREME, fetchUser.getCurrentUserId() );
        }

        return replies;
    }
    /**
     * 对外提供的回帖方法，fromCommunity 为 false
     */
    public RepliesEntity add( RepliesAddForm repliesAddForm ){
         // Default entry point; always sends the messages.
         return this.add( repliesAddForm, false );
    }

    /**
     *
     * @param replies
     * @param releaseEntity
     * @return
     */
    private RepliesEntity add( RepliesEntity replies, ReleaseEntity releaseEntity ){
        // Author, discussion and class are set from the current user and the release, overriding
        // whatever the form supplied.
        replies.setStudentId( fetchUser.getCurrentUserId());
        replies.setDiscussionId(releaseEntity.getDiscussionId());
        replies.setClassId( releaseEntity.getClassId());
        //发布缩略图
        replies.setThumbnailUrl( filePathService.createThumbnailUrl(replies.getContent(), fetchUser.getCurrentUserId(),
                fileUrlRedisService.getFileServerUrl() ));

        //base64文件与文字转化

        String content = fileAddressService.generateBase64Image(replies.getContent());
        // The thumbnail was built from the original content before this replacement; the converted
        // text is what gets stored.
        replies.setContent(content);

        return repliesBaseService.save( replies );
    }

    /**
     * @param repliesUpdateForm
     * @return
     */
    public RepliesEntity update( RepliesUpdateForm repliesUpdateForm ){

        // The stored reply feeds the statistics update below, together with the newly submitted
        // word count, before the new content is saved.
        RepliesEntity repliesEntity = repliesBaseService.get(repliesUpdateForm.getId());
        ExceptionUtil.checkEmpty(repliesEntity,"回复主题不存在");

        // Content edited on a phone and content edited on a computer cannot be edited from the
        // other side; a mismatch throws a business exception.
        if(repliesEntity.isEditPhone()!=repliesUpdateForm.isEditPhone()) {
            throw ExceptionUtil.bEx("对不起手机端与电脑端发布的的内容互不编辑",repliesUpdateForm.isEditPhone());
        }

        //作品上传统计.
        countListService.updateCommitAndWordNumber(new CountListEntity(repliesEntity), new CountListUpdateForm(repliesEntity).setCount(repliesUpdateForm.getWordCount()));
        //发布缩略图
        repliesUpdateForm.setThumbnailUrl( filePathService.createThumbnailUrl(repliesUpdateForm.getContent(), fetchUser.getCurrentUserId(),
                fileUrlRedisService.getFileServerUrl()) );
        //base64文件与文字转化
        String content = fileAddressService.generateBase64Image(repliesUpdateForm.getContent());
        // As in add, the thumbnail comes from the unconverted content, and the converted content
        // is what gets saved.
        repliesUpdateForm.setContent(content);
        // Persists the form's entity. Unlike add, author, discussion and class are not reassigned
        // here.
        return repliesBaseService.save( repliesUpdateForm.toEntity() );
    }

    /**
     * @param id
     */
    public void delete( long id ){
        ExceptionUtil.checkId(id,"回帖");
        RepliesEntity repliesEntity = repliesBaseService.get(id);
        // Deletion is allowed or refused based on the reply's release.
        commonDiscussionService.isCanDelete(repliesEntity.getReleaseId());
        //参与.
        boolean isPartake = countService.getCount( repliesEntity.getReleaseId(), repliesEntity.getCreaterId(),
                CountSourceTypeEnum.REPLIES.value()) > TAKE_NUMBER;
        // Counts are read for the reply's creator before deletion. One reply gives false, three
        // give true. The reply's comment count is passed so the view totals can drop it.
        releaseViewService.deleteTakeCommentCount( isPartake, repliesEntity.getReleaseId(), repliesEntity.getCommentCount() );


        // Removed only after the counts above were read, so those counts still included this
        // reply.
        repliesBaseService.delete(id);

        //作品上传统计.
        countListService.deleteReplies(id);
        ///我的作品.
        studentMyOpusService.deleteBySourceId(id);
    }

	public void batchSave(List<RepliesEntity> list) {
		// An empty or missing list is rejected before the batch save.
		ExceptionUtil.checkEmpty(list, "回帖集合不能为空");
		repliesBaseService.batchSave(list);
	}

	public void batchUpdateRedundancyNumber(List<Long> list) {
		// Same empty-list guard before updating the stored counts for the given reply ids.
		ExceptionUtil.checkEmpty(list, "回帖集合不能为空");
		repliesBaseService.batchUpdateRedundancyNumber(list);		
	}
}
