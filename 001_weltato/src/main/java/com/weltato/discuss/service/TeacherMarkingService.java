/*
 * Teacher-side marking of student works: listing markings by release or by work with user details
 * added, adding markings, and toggling a marking's teach flag. Both add paths set the current user
 * as author and derive a thumbnail image URL from the marking content, the user id and the file
 * server URL. add also switches the draft's IS_MARKING counter on and updates the work's marking
 * count before saving, and it is logged as a REVIEW behavior keyed on historyDraftId. addAndTeach
 * only saves, with teach already set. Only the creator of the release that the marked work belongs
 * to may change teach state.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.TeacherMarkingDao;
import com.weltato.discuss.entity.MarkingEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.CountColumTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.form.marking.MarkingForm;
import com.weltato.discuss.util.AppendUserUtil;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <b>功能：</b>MarkingService<br/>
 */
@Service
public class TeacherMarkingService   {

    @Autowired
    private TeacherMarkingDao teacherMarkingDao;
    @Autowired
    private MarkingBaseService markingBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private FilePathService filePathService;
    @Autowired
    private CountService  countService;
    @Autowired
    private MessageService messageService;
    @Autowired
    private OpusBaseService opusBaseService;
    @Autowired
    private ReleaseBaseService releaseBaseService;
    @Autowired
    private FileUrlRedisService fileUrlRedisService;

    /**
     * 查询指定发布信息下的全部作品批阅信息
     * @param releaseId
     * @return
     */
    public List<Map<String,Object>> list(long releaseId){
        ExceptionUtil.checkId(releaseId,"发布");
        // AppendUserUtil adds user details to each DAO row, using userBaseService for the lookup.
        return AppendUserUtil.append(teacherMarkingDao.list(releaseId), userBaseService);
    }

    /**
     * 添加作品批阅信息
     * @param markingForm
     * @return
     */
    @BehaviorLog(value=OperTypeEnum.REVIEW,filterName = "historyDraftId")
    public MarkingEntity add(MarkingForm markingForm) {
        MarkingEntity markingEntity = markingForm.toEntity().setUserId(fetchUser.getCurrentUserIdWithEx());
        markingEntity.setImageUrl(filePathService.createThumbnailUrl(markingEntity.getContent(),fetchUser.getCurrentUserId(),fileUrlRedisService.getFileServerUrl()));
        // Switches IS_MARKING on for the draft under the HISTORYDRAFT source type. This happens
        // before the work's marking count is refreshed and the marking is saved.
        countService.switched(markingForm.getHistoryDraftId(),CountSourceTypeEnum.HISTORYDRAFT.intKey(),CountColumTypeEnum.IS_MARKING.value(),true);
        opusBaseService.updateMakingCount(markingForm.getOpusId());
        return markingBaseService.save(markingEntity);
    }

    /**
     * Unlike add, this skips the counter updates and the behavior log, and saves the marking with
     * teach already true.
     */
    public MarkingEntity addAndTeach(MarkingForm markingForm) {
        MarkingEntity markingEntity = markingForm.toEntity().setUserId(fetchUser.getCurrentUserIdWithEx()).setTeach(true);
        markingEntity.setImageUrl(filePathService.createThumbnailUrl(markingEntity.getContent(),fetchUser.getCurrentUserId(),fileUrlRedisService.getFileServerUrl()));
        return markingBaseService.save(markingEntity);
    }

    /**
     * 查询一个作品下的批阅记录
     * @param opusId
     * @return
     */
    public List<Map<String,Object>> list4Record(long opusId) {
        ExceptionUtil.checkId(opusId,"作品");
        List<Map<String,Object>> maps = markingBaseService.list4Record(opusId);
        //是否有授课权
        for(Map<String,Object> map :maps){
            // canTeach is true only where the current user id equals the row's userId under
            // Objects.equals, that is, where the current user wrote that marking.
            map.put("canTeach",Objects.equals(fetchUser.getCurrentUserId(),map.get("userId")));
        }
        return AppendUserUtil.append(maps,userBaseService);
    }

    /**
     * 是否拥有授课权限
     * @param currentUserId
     * @param opusId
     * @return
     */
    private boolean hasTeachPermissions(long currentUserId, long opusId) {
        // Follows the work to its release and compares the release creator with the given user. A
        // missing work throws before the release is looked up.
        OpusEntity opusEntity = opusBaseService.get(opusId);
        ExceptionUtil.checkEmpty(opusEntity,"作品实体为空!");
        ReleaseEntity release = releaseBaseService.get(opusEntity.getReleaseId());
        return release.getCreaterId()==currentUserId;
    }

    /**
     * 更新授课状态
     * @param id
     * @param state
     */
    public void updateTeachState(long id,boolean state) {
        ExceptionUtil.checkId(id,"批阅");
        MarkingEntity markingEntity = markingBaseService.get(id);
        ExceptionUtil.checkEmpty(markingEntity,"批阅实体为空!");
        // Permission rests on who created the release, not on who wrote the marking. A release
        // creator can therefore toggle teach state on another user's marking within that release.
        if(!hasTeachPermissions(fetchUser.getCurrentUserIdWithEx(),markingEntity.getOpusId())){
            throw ExceptionUtil.bEx("对不起你没有授课权限");
        }
        teacherMarkingDao.updateTeachState(id,state);
    }

    public long getTeachCount(long releaseId){
        // Passes the release id straight to the DAO, with no id check.
        return teacherMarkingDao.getTeachCount(releaseId);
    }
}
