package com.weltato.discuss.service;

import com.weltato.discuss.dao.VoteOptionDao;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VoteOptionBaseService extends CrudService<VoteOptionDao,VoteOptionEntity> {
	
	@Autowired
	private VoteOptionDao voteOptionDao;

    /**
     * Saves all options through a single batchSave call inside a writable transaction; options
     * without an id (those of a launched vote) get one there.
     */
    @Transactional(readOnly = false)
    public void addBatch(List<VoteOptionEntity> voteOptionEntities) {
        batchSave(voteOptionEntities);
    }

	/**
	 * 通过讨论id删除投票选项
	 */
	@Transactional(readOnly = false)
	public void deleteByDiscussionId(long discussionId) {
		// Both deleteByDiscussionId and list check discussionId with checkId before reaching the
		// DAO.
		ExceptionUtil.checkId(discussionId, "讨论");
		voteOptionDao.deleteByDiscussionId(discussionId);
	}

	public List<VoteOptionEntity> list(long discussionId) {
		ExceptionUtil.checkId(discussionId, "讨论");
		return voteOptionDao.list(discussionId);
	}
}
