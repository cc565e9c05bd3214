/*
 * Spring service for opus records, with a class-level write transaction around each public method.
 * It updates marking counts and redundancy counts, finds the single opus for a release and
 * student, and counts replies per release.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.OpusDao;
import com.weltato.discuss.entity.OpusEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 作品持久化层接口接口类
 */
@Service
@Transactional(readOnly = false)
public class OpusBaseService extends CrudService<OpusDao, OpusEntity> {
    @Autowired
    private OpusDao opusDao;

    public void updateMakingCount(long id) {
        opusDao.updateMakingCount(id);
    }

    /**
     * 根据作品集合批量更新冗余数
     * @param list
     */
    public void updateOpusRedundancyNumber(List<Long> list) {
        // The opus id list must be non-empty before the batch update runs.
        ExceptionUtil.checkEmpty(list, "作品集合不能为空");
        opusDao.updateOpusRedundancyNumber(list);
    }

    /**
     * 根据发布Id和学生Id获取唯一作品对象
     * @param releaseId
     * @param studentId
     * @return
     */
    public OpusEntity get(long releaseId, long studentId) {
        // The student id is checked before the release id. This overload of get looks up by
        // release and student rather than by the record's own id.
        ExceptionUtil.checkId(studentId, "学生");
        ExceptionUtil.checkId(releaseId, "发布");

        return opusDao.getByReleaseId4StudentId(releaseId, studentId);

    }

    public int repliesCountByReleaseId(long releaseId) {
        return opusDao.repliesCountByReleaseId(releaseId);
    }
}
