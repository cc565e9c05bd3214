/*
 * Lets a group leader submit and edit one conclusion per release and group panel; the release's
 * creator can delete it. add checks that the release exists and accepts replies, that the caller
 * leads the panel and that no conclusion exists yet. It then saves, marks every panel member's
 * task complete, records a my-opus entry for each member and sends a SUBMIT_CONCLUSION message.
 * update and delete run their own permission checks, and delete undoes the task and opus side
 * effects.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.CommonGroupPanelDao;
import com.weltato.discuss.entity.ConclusionEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.enums.AppraiseTypeEnum;
import com.weltato.discuss.form.conslusion.ConclusionAddForm;
import com.weltato.discuss.form.conslusion.ConclusionUpdateForm;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.base.message.enums.MessageTypeEnum;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentGroupConclusionService {
    @Autowired
    private ConclusionBaseService conclusionBaseService;

    @Autowired
    private ReleaseBaseService releaseBaseService;

    @Autowired
    private StudentMyOpusService studentMyOpusService;

    @Autowired
    private CommonGroupPanelDao commonGroupPanelDao;

    @Autowired
    private UserBaseService userBaseService;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private TaskBaseService taskBaseService;

    @Autowired
    private MessageService messageService;

    @Autowired
    private FileAddressService fileAddressService;

    public ConclusionEntity get(long conclusionId) {
        ExceptionUtil.checkId(conclusionId, "小组结论");
        return conclusionBaseService.get(conclusionId);
    }

    /**
     * 添加小组结论
     *
     * @param conclusionAddForm
     * @return
     */
    @BehaviorLog(value = OperTypeEnum.REPLY, filterName = "releaseId")
    public ConclusionEntity add(ConclusionAddForm conclusionAddForm) {

        ReleaseEntity releaseEntity = releaseBaseService.get(conclusionAddForm.getReleaseId());

        ExceptionUtil.checkNull(releaseEntity, " 该发布实体不存在");

        //小组结论可回复的状态
        releaseBaseService.isCanReply(releaseEntity);

        // 当前操作者是组长
        isGroupLeader(conclusionAddForm.getPanelId());

        // A release and panel pair can have only one conclusion. A second submission from the same
        // panel is rejected, with the existing entity attached to the exception.
        ConclusionEntity conclusionEntity = conclusionBaseService.get(conclusionAddForm.getReleaseId(), conclusionAddForm
                .getPanelId());

        if (!Util.isEmpty(conclusionEntity)) {
            throw ExceptionUtil.bEx("对不起你已经回复过小组结论", conclusionEntity);
        }

        // 获取到相应的小组结论
        String conclusion = fileAddressService.generateBase64Image(conclusionAddForm.getConclusion());
        conclusionAddForm.setConclusion(conclusion);

        conclusionEntity = conclusionAddForm.toEntity().setDiscussionId(releaseEntity.getDiscussionId());

        // The save must come before the opus step, because the saved conclusion's id becomes the
        // source id of each member's opus entry.
        conclusionEntity = conclusionBaseService.save(conclusionEntity);

        //更新完成状态得到学生的ids
        updateCompleteTask(releaseEntity.getId(), conclusionAddForm.getPanelId());

        //添加我的作品
        buildAddMyOpus(conclusionEntity.getPanelId(), releaseEntity.getId(), conclusionEntity.getId());

        //即时发送消息
        messageService.repliesAdd(conclusionAddForm.getReleaseId(), MessageTypeEnum.SUBMIT_CONCLUSION, conclusionAddForm.getPanelId());

        return conclusionEntity;
    }

    /**
     * 更新任务完成标示
     *
     * @param releaseId
     * @param panelId
     */
    private void updateCompleteTask(long releaseId, long panelId) {
        ExceptionUtil.checkId(panelId, "小组Id不能为空");
        // Sets completion for all member ids of the panel at once for this release.
        List<Long> list = commonGroupPanelDao.listMember(panelId);
        taskBaseService.updateIsComplete(releaseId, list);

    }

    /**
     * 判断当前用户是否是组长
     *
     * @param panelId
     */
    private void isGroupLeader(long panelId) {
        // Reads the leader from the panel's userId entry. A missing panel fails, and a caller
        // whose id differs from the leader's is rejected.
        Map<String, Object> leaderIdMap = commonGroupPanelDao.getLeader(panelId);
        ExceptionUtil.checkNull(leaderIdMap, "小组不存在");

        long userId = ConvertUtil.obj2long(leaderIdMap.get("userId"));

        ExceptionUtil.checkNull(userId, "该小组组长不存在");

        if (this.fetchUser.getCurrentUserId() != userId) {
            throw ExceptionUtil.bEx("对不起你不是组长，没有权限发布结论", userId);
        }
    }

    public void buildAddMyOpus(long panelId, long releaseId, long conclusionId) {

        // Resolves member ids to user entities first, so only users returned by userBaseService
        // get an entry. Each entry is typed GROUP_CONCLUSION and has the conclusion as its source.
        List<UserEntity> listEntity = userBaseService.list(commonGroupPanelDao.listMember(panelId));

        for (UserEntity userEntity : listEntity) {
            studentMyOpusService.add(conclusionId, releaseId, userEntity.getId(), AppraiseTypeEnum.GROUP_CONCLUSION
                    .intKey());
        }
    }

    /**
     * 修改小组结论
     *
     * @param conclusionUpdateForm
     * @return
     */
    public ConclusionEntity update(ConclusionUpdateForm conclusionUpdateForm) {

        ExceptionUtil.checkEmpty(conclusionUpdateForm.toEntity(), "小组结论实体不存在");

        ConclusionEntity conclusionEntity = conclusionBaseService.get(conclusionUpdateForm.getId());

        // Content made on the phone and on the desktop cannot be edited from the other side, so
        // the editPhone flags must match.
        if (conclusionEntity.isEditPhone() != conclusionUpdateForm.isEditPhone()) {
            throw ExceptionUtil.bEx("对不起手机端与电脑端发布的的内容互不编辑", conclusionUpdateForm.isEditPhone());
        }

        //是发布者
        if (conclusionEntity.getCreaterId() != fetchUser.getCurrentUserId()) {
            throw ExceptionUtil.bEx("对不起你不是组长没有权限编辑", conclusionUpdateForm.getId());
        }

        //是组长
        isGroupLeader(conclusionEntity.getPanelId());

        // 获取到相应的小组结论
        String conclusion = fileAddressService.generateBase64Image(conclusionUpdateForm.getConclusion());
        conclusionUpdateForm.setConclusion(conclusion);

        // Saves the entity built from the form, not the loaded one, so the form's fields overwrite
        // the stored conclusion.
        return conclusionBaseService.save(conclusionUpdateForm.toEntity());
    }


    /**
     * 删除小组结论
     *
     * @param conclusionId
     */
    public void delete(long conclusionId) {
        ExceptionUtil.checkId(conclusionId, "小组");

        ConclusionEntity conclusionEntity = conclusionBaseService.get(conclusionId);
        ExceptionUtil.checkNull(conclusionEntity, "评论实体不存在");

        ReleaseEntity releaseEntity = releaseBaseService.get(conclusionEntity.getReleaseId());

        //对不起你不是发布老师你没有权限删除该学生的小组结论
        if (releaseEntity.getCreaterId() != fetchUser.getCurrentUserId()) {
            throw ExceptionUtil.bEx("对不起你不是发布老师你没有权限删除该学生的小组结论", conclusionId);
        }

        conclusionBaseService.delete(conclusionId);

        //删除小组结论的作品
        studentMyOpusService.deleteBySourceId(conclusionId);

        //任务完成状态更新为未完成
        for (Long userId : commonGroupPanelDao.listMember(conclusionEntity.getPanelId())) {
            taskBaseService.updateNotCompleteState(conclusionEntity.getReleaseId(), userId);
        }
    }
}
