/*
 * Service for vote results on CrudService over VoteResultDao. The batch methods and the per-user
 * lookup validate their input before reaching the DAO, while queryStudentVoteResult forwards its
 * arguments directly.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.VoteResultDao;
import com.weltato.discuss.entity.VoteResultEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoteResultBaseService extends CrudService<VoteResultDao, VoteResultEntity> {

    @Autowired
    private VoteResultDao voteResultDao;

    public void batchUpdate(List<Long> list) {
        // The list goes through the empty check before the batch DAO update.
        ExceptionUtil.checkEmpty(list, "集合不能为空");
        voteResultDao.batchUpdate(list);
    }

    public List<VoteResultEntity> getByReleaseId4UserId(long releaseId, long userId) {
        // Both ids are checked, with the release and user labels, before the query runs.
        ExceptionUtil.checkId(releaseId, "发布");
        ExceptionUtil.checkId(userId, "用户");
        return voteResultDao.getByReleaseId4UserId(releaseId, userId);
    }

    public void batchDelete(List<Long> list) {
        ExceptionUtil.checkEmpty(list, "集合不能为空");
        voteResultDao.batchDelete(list);
    }

    /**
     * No id checks here, unlike getByReleaseId4UserId; both ids reach the DAO as given.
     */
    public List<VoteResultEntity> queryStudentVoteResult(long discussId, long studentId) {
        return voteResultDao.queryStudentVoteResult(discussId, studentId);
    }
}
