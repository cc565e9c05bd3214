/*
 * Keeps a per-user recycle list of discussions. add records a discussion id against the current
 * user, list pages through the current user's records, and recovery restores a discussion and
 * drops its record.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherRecoveryDao;
import com.weltato.discuss.entity.RecoveryEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>功能：</b>RecoveryService<br/>
 */
@Service
@Transactional(readOnly = false)
public class TeacherRecoveryService {

    @Autowired
    private TeacherRecoveryDao teacherRecoveryDao;
    @Autowired
    private RecoveryBaseService recoveryBaseService;
    @Autowired
    private IFetchUser fetchUser;
    @Autowired
    private DiscussionBaseService discussionBaseService;

    public List<RecoveryEntity> list(Page page) {
        return teacherRecoveryDao.list(fetchUser.getCurrentUserId(),page);
    }

    public RecoveryEntity add(long discussionId) {
        RecoveryEntity entity = new RecoveryEntity();
        entity.setDiscussionId(discussionId);
        entity.setUserId(fetchUser.getCurrentUserId());
        return recoveryBaseService.save(entity);
    }

    /**
     * Returns whatever recoveryBaseService.delete reports for the given discussion id.
     */
    public int recovery(long discussionId) {
        ExceptionUtil.checkId(discussionId,"讨论");
        // Restores the discussion before deleting its record. Under the class-level Spring
        // transaction, both writes roll back together if either throws a runtime exception.
        discussionBaseService.recoveryDelete(discussionId);
        return recoveryBaseService.delete(discussionId);
    }
}
