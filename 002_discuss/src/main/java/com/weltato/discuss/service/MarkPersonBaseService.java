/*
 * Spring service for the teachers allowed to mark a release. They are read per release and class,
 * or in bulk for several releases, and removed by release. All calls pass straight to
 * MarkPersonDao.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.MarkPersonDao;
import com.weltato.discuss.entity.MarkPersonEntity;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 有批阅权限的老师信息持久化层接口类
 */
@Service
public class MarkPersonBaseService extends CrudService<MarkPersonDao, MarkPersonEntity> {

    @Autowired
    private MarkPersonDao markPersonDao;

    public List<MarkPersonEntity> list(long releaseId, long classId) {
        return markPersonDao.list(releaseId, classId);
    }

    /**
     * Batch form covering several releases in one DAO call, with no check on the list.
     */
    public List<MarkPersonEntity> list4MarkPerson(List<Long> releaseIds) {
        return markPersonDao.list4MarkPerson(releaseIds);
    }

    /**
     * 根据发布Id删除
     * @param releaseId
     * @return
     */
    @Transactional(readOnly = false)
    public int deleteByReleaseId(long releaseId) {
        // Removes the marking persons of the release and returns the DAO's int result; this is the
        // only method here with its own write-transaction annotation.
        return markPersonDao.deleteByReleaseId(releaseId);
    }
}
