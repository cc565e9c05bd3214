/*
 * Handles a student's written work submitted in reply to a release: reading it with the genre
 * list, adding, updating, deleting and fetching it as a raw map. Adding checks the release and
 * allows one submission per student, then saves a history draft before the work so the work can
 * point at the draft. It then updates the task, my-work record, release reply count, genre
 * statistics and count lists, and sends messages. Each update stores a new draft and raises the
 * history count. Deleting undoes the release counts, count list, my-work record and task
 * completion.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.StudentWriteOpusDao;
import com.weltato.discuss.dto.OpusDTO;
import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.HistoryDraftEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.enums.DictionaryTypeEnum;
import com.weltato.discuss.form.HistoryDraftForm;
import com.weltato.discuss.form.count.CountListUpdateForm;
import com.weltato.discuss.form.opus.OpusAddForm;
import com.weltato.discuss.form.opus.OpusUpdateForm;
import com.weltato.discuss.service.count.CountListService;
import com.weltato.discuss.service.count.StatisticsBaseService;
import com.weltato.user.interfaces.IFetchUser;
import com.we.base.message.enums.MessageTypeEnum;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StudentWriteOpusService {
    /**
     * Passed with the release id to the class check at the start of add; its meaning lives in that
     * check.
     */
    private static final int TYPE_FOR_RELEASE = 5;

    @Autowired
    private StudentWriteOpusDao studentWriteOpusDao;

    @Autowired
    private OpusBaseService opusBaseService;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private StudentWriteHistoryDraftService studentWriteHistoryDraftService;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private IIdGen idGen;

    @Autowired
    private StudentMyOpusService studentMyOpusService;

    @Autowired
    private SealBaseService sealBaseService;

    @Autowired
    private DictionaryBaseService dictionaryBaseService;

    @Autowired
    private CountService countService;

    @Autowired
    private StatisticsBaseService statisticsBaseService;

    @Autowired
    private CountListService countListService;

    @Autowired
    private MyOpusBaseService myOpusBaseService;

    @Autowired
    private TaskBaseService taskBaseService;

    @Autowired
    private MessageService messageService;

    @Autowired
    private CommonDiscussionService commonDiscussionService;

    @Autowired
    private CommentaryService commentaryService;

    @Autowired
    private FileAddressService fileAddressService;

    /**
     * Step size for the release reply count: add raises it by one, and delete lowers the stored
     * work count by one.
     */
    private final int NUMBER = 1;

    private final int DECLINE_NUMBER = -1;

    /**
     * Fills the DTO from two sources, the work's detail map from the DAO and the genre dictionary
     * entries, so a client gets the work and the genre choices in one call.
     */
    public OpusDTO get(long opusId) {
        ExceptionUtil.checkId(opusId, "作品");
        OpusDTO opusDTO = new OpusDTO();
        opusDTO.setMap(studentWriteOpusDao.getDetail(opusId));
        opusDTO.setList(dictionaryBaseService.list(DictionaryTypeEnum.GENRE.intKey(), null));//体裁列表条目
        return opusDTO;
    }

    /**
     * Runs in one transaction, so a runtime exception from any later step, such as the statistics
     * or messages, rolls back the draft and work rows already written here.
     */
    @Transactional
    @BehaviorLog(value = OperTypeEnum.REPLY, filterName = "releaseId")
    public OpusEntity add(OpusAddForm opusAddForm) {
        commentaryService.isSendEqualCreaterClass(opusAddForm.getReleaseId(), TYPE_FOR_RELEASE);
        ReleaseEntity releaseEntity = releaseBaseService.get(opusAddForm.getReleaseId());
        ExceptionUtil.checkEmpty(releaseEntity, "发布作品不存在");
        releaseBaseService.isCanReply(releaseEntity);//判断是否为可回复的发布
        long releaseId = opusAddForm.getReleaseId();
        // The student may submit only while their work count for this release is below one: a
        // count of 0 gives true and passes, while 1 gives false and throws below.
        boolean isSubmit = countService.getCount(releaseId, fetchUser.getCurrentUserId(),
                CountSourceTypeEnum.OPUS.value()) < 1;
        if (!isSubmit) {//已提交过则不可再提交
            throw ExceptionUtil.bEx("你已经提交过作品");
        }
        long opusId = idGen.getId();
        OpusEntity opusEntity = opusAddForm.toEntity();
        opusEntity.setId(opusId);
        // Base64 images in the content are converted first and written back into the form, so the
        // draft built from the form on the next lines stores the converted content.
        String content = fileAddressService.generateBase64Image(opusAddForm.getContent());
        opusAddForm.setContent(content);
        HistoryDraftForm historyDraftForm = new HistoryDraftForm(opusId).build(opusAddForm);
        // The draft must exist before the work is saved, because preOpusEntity copies the draft's
        // id onto the work.
        HistoryDraftEntity historyDraftEntity = studentWriteHistoryDraftService.add(historyDraftForm);
        opusEntity = preOpusEntity(opusEntity, releaseEntity, historyDraftEntity);//补充草稿、讨论、班级及学生信息
        opusBaseService.save(opusEntity);//新增作品
        taskBaseService.updateIsComplete(releaseId, fetchUser.getCurrentUserId());//更新任务完成状态
        studentMyOpusService.add(opusId, releaseId, AppraiseTypeEnum.WRITE.intKey());//新增我的作品
        releaseBaseService.updateTakeRepliesCount(releaseId, NUMBER);//增加接受提交作品回复数量
        statisticsBaseService.updateWriteGenre(opusEntity, opusAddForm.getGenreId());//写作能力统计
        countListService.updateCommitAndWordNumber(new CountListEntity(opusEntity), new CountListUpdateForm(opusEntity));//提交次数统计 字数和提交次数统计
        messageService.repliesAdd(opusAddForm.getReleaseId(), MessageTypeEnum.SUBMIT_OPUS, fetchUser.getCurrentUserId());
        messageService.sendParentMessage(opusAddForm.getReleaseId(), MessageTypeEnum.SUBMIT_OPUS, fetchUser.getCurrentUserId());
        return opusEntity;
    }

    /**
     * Mutates and returns the same entity: it links the draft, takes the discussion and class from
     * the release, and sets the student to the current user.
     */
    private OpusEntity preOpusEntity(OpusEntity opusEntity, ReleaseEntity releaseEntity, HistoryDraftEntity historyDraftEntity) {
        opusEntity.setHistoryDraftId(historyDraftEntity.getId());
        opusEntity.setDiscussionId(releaseEntity.getDiscussionId());
        opusEntity.setClassId(releaseEntity.getClassId());
        opusEntity.setStudentId(fetchUser.getCurrentUserId());
        return opusEntity;
    }

    /**
     * Checks the release allows deletion, then removes the derived data (release counts, count
     * list, my-work record) before the work row itself. The task is reset for the work's creator,
     * not for the caller.
     */
    public void delete(Long opusId) {
        ExceptionUtil.checkId(opusId, "作品");
        OpusEntity opusEntity = opusBaseService.get(opusId);
        commonDiscussionService.isCanDelete(opusEntity.getReleaseId());
        //删除发布信息中的作品数(仅指向)删除普通回复数(统计已有点评)
        releaseBaseService.deleteRedundanceCount(opusEntity.getReleaseId(), NUMBER, opusEntity.getCommentCount());
        countListService.deleteWriting(opusId);//提交次数统计
        myOpusBaseService.deleteBySourceId(opusId);//删除我的作品
        opusBaseService.delete(opusId);
        taskBaseService.updateNotCompleteState(opusEntity.getReleaseId(), opusEntity.getCreaterId());//恢复任务未完成状态
    }

    /**
     * Content from the phone and the computer editors cannot edit each other, so the form's
     * edit-phone flag must equal the stored one. A mismatch throws with the stored flag.
     */
    public OpusEntity update(OpusUpdateForm opusUpdateForm) {
        OpusEntity opusEntity = opusBaseService.get(opusUpdateForm.getOpusId());
        ExceptionUtil.checkEmpty(opusEntity, "作品不存在");
        if (opusUpdateForm.isEditPhone() != opusEntity.isEditPhone()) {
            throw ExceptionUtil.bEx("对不起手机端与电脑端发布的的内容互不编辑", opusEntity.isEditPhone());
        }
        String content = fileAddressService.generateBase64Image(opusUpdateForm.getContent());
        opusUpdateForm.setContent(content);
        // setWordCount computes the word count on the form before the draft is built, so each edit
        // keeps a draft with its own count.
        HistoryDraftEntity historyDraftEntity = studentWriteHistoryDraftService.add(new HistoryDraftForm(opusEntity.getId()).build(opusUpdateForm.setWordCount()));//计算字数
        opusEntity = updateOpus(opusEntity, historyDraftEntity.getId(), opusUpdateForm);
        statisticsBaseService.updateWriteGenre(opusEntity, opusUpdateForm.getGenreId());//统计
        countListService.updateCommitAndWordNumber(new CountListEntity(opusEntity), new CountListUpdateForm(opusEntity));//提交次数统计
        messageService.repliesAdd(opusEntity.getId(), MessageTypeEnum.EDIT_OPUS, fetchUser.getCurrentUserId());
        messageService.sendParentMessage(opusEntity.getId(), MessageTypeEnum.EDIT_OPUS, fetchUser.getCurrentUserId());
        return opusEntity;
    }

    /**
     * Points the work at the new draft and adds one to its history count, so a work edited twice
     * goes from 2 to 3. It then copies the form's fields onto it and saves; the returned saved
     * entity feeds the statistics and count updates in update.
     */
    private OpusEntity updateOpus(OpusEntity opusEntity, long historyDraftId, OpusUpdateForm opusUpdateForm) {
        opusEntity.setHistoryDraftId(historyDraftId);
        int historyCount = opusEntity.getHistoryCount();
        historyCount++;
        opusEntity.setHistoryCount(historyCount);
        BeanUtil.copyProperties(opusUpdateForm, opusEntity);
        return opusBaseService.save(opusEntity);
    }

    public Map<String, Object> getMap(long opusId) {
        ExceptionUtil.checkId(opusId, "作品");
        return studentWriteOpusDao.getMap(opusId);
    }
}
