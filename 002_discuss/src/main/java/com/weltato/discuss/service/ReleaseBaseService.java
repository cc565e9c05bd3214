/*
 * Service for releases of a discussion to classes. It looks releases up by discussion and class,
 * opens and closes them by stamping the current time, checks whether replies may still be posted,
 * and updates the counters kept on a release. Most methods pass their arguments straight to
 * ReleaseDao, while open and close build a fresh entity holding only the id and one timestamp.
 * Methods marked @Transactional(readOnly = false) run in a writable Spring transaction, and the
 * rest declare none here. isCanReply does its own validation rather than delegating to the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ReleaseDao;
import com.weltato.discuss.entity.ReleaseEntity;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReleaseBaseService extends CrudService<ReleaseDao, ReleaseEntity> {

    @Autowired
    private ReleaseDao releaseDao;

    @Autowired
    private CountService countService;

    /**
     * 是否计算参与人数
     */
    private final int TAKE_NUMBER = 0, NUMBER = 1;

    @Transactional(readOnly = false)
    public void deleteBatch(List<Long> releaseIdList) {
        releaseDao.deleteBatch(releaseIdList);
    }

    @Transactional(readOnly = false)
    public int add(ReleaseEntity releaseEntity) {
        return releaseDao.add(releaseEntity);
    }

    @Transactional(readOnly = false)
    public ReleaseEntity getReleaseEntity(long discussionId, long classId) {
        return releaseDao.getReleaseEntity(discussionId, classId);
    }

    public List<ReleaseEntity> list(long discussionId) {
        return releaseDao.list(discussionId);
    }

    public ReleaseEntity getReleaseByClassId(long discussionId, long classId) {
        return releaseDao.getReleaseByClassId(discussionId, classId);
    }

    /**
     * 更新参与人数
     * @param releaseId 发布id
     * @param takeCount 参与人
     */
    @Transactional(readOnly = false)
    public void updateTakeRepliesCount(long releaseId, int takeCount) {
        releaseDao.updateTakeRepliesCount(releaseId, takeCount);
    }

    /**
     * 删除不必要的更新，参与人数
     */
    @Transactional(readOnly = false)
    public void deleteRedundanceCount(long releaseId, int takeCount, int commentCount){
        releaseDao.deleteRedundanceCount(releaseId, takeCount, commentCount);
    }

    /**
     * 根据条件更新参与人数和回复数
     * @param isPartake 是否计算参与人数
     * @param releaseId releaseId
     * @param commentCount 回复数
     */
    public void deleteRedundanceCount(boolean isPartake, long releaseId, int commentCount) {
        if (isPartake) {
            releaseDao.deleteRedundanceCount(releaseId, TAKE_NUMBER, commentCount);
        } else {
            releaseDao.deleteRedundanceCount(releaseId, NUMBER, commentCount);
        }
    }

    public int update4ReleaseManager(ReleaseEntity releaseEntity) {
        return releaseDao.update4ReleaseManager(releaseEntity);
    }

    public void open(long releaseId) {
        // The new entity carries only the id and a release time of now, so the DAO open call
        // receives just those two values and every other field stays at its default.
        ReleaseEntity release = new ReleaseEntity();
        release.setId(releaseId);
        release.setReleaseTime(DateUtil.nowDate());
        releaseDao.open(release);
    }

    public void close(long releaseId) {
        // Same pattern as open, except the current time goes into the end time.
        ReleaseEntity release = new ReleaseEntity();
        release.setId(releaseId);
        release.setEndTime(DateUtil.nowDate());
        releaseDao.close(release);
    }

    // 判断讨论是否能发布回复
    public void isCanReply(ReleaseEntity releaseEntity) {
        ExceptionUtil.checkEmptyBEx(releaseEntity, "发布实体为空");

        // The end-time check applies only when the release's setting flag is on. Otherwise the
        // method returns after the null test above.
        if(releaseEntity.isSetting()){
            //判断是否能发布讨论
            long msec = DateUtil.millisBetween(DateUtil.nowDate(), releaseEntity.getEndTime());
            // millisBetween is measured from now to the end time, so a negative value means the
            // end is already past. For example, an end time 5000 ms ago gives -5000, which is
            // below zero, and the empty check is then handed null with the 'activity ended'
            // message.
            if(msec <0){
                ExceptionUtil.checkEmptyBEx(null,"当前活动已结束!");
            }
        }
    }

    public void deleteBy2(long discussionId, long classId) {
        releaseDao.deleteBy2(discussionId, classId);
    }

    public void offUpdateOnLineRelease(ReleaseEntity releaseEntity) {
        // The entity goes through the empty check before the DAO update.
        ExceptionUtil.checkEmptyBEx(releaseEntity, "发布实体为空");
        releaseDao.offUpdateOnLineRelease(releaseEntity);
    }

    public void updateRepliesRedundancyNumber(long releaseId, String tableName, int numberStudent) {
        releaseDao.updateRepliesRedundancyNumber(releaseId, tableName, numberStudent);
    }

    public void updateVoteRedundancyNumber(long releaseId, int numberStudent) {
        releaseDao.updateVoteRedundancyNumber(releaseId, numberStudent);
    }

    public void updateViewpointRedundancyNumber(long releaseId, int numberStudent) {
        releaseDao.updateViewpointRedundancyNumber(releaseId, numberStudent);
    }

    /**
     * Delegates to the DAO's list4ReleaseId and returns the release ids it finds for the given
     * discussion ids.
     */
    public List<Long> idListByDiscussionIdList(List<Long> discussionIdList) {
        return releaseDao.list4ReleaseId(discussionIdList);
    }

}
