/*
 * Tracks task completion per release and user. The single-user updates both go through one DAO
 * method with a true or false flag, while the list version validates its input first and uses a
 * separate batch DAO call. Batch deletion by release ids runs in a writable transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TaskDao;
import com.weltato.discuss.entity.TaskEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TaskBaseService extends CrudService<TaskDao,TaskEntity> {
	
	@Autowired
	private TaskDao taskDao;
	
	@Transactional(readOnly = false)
	public void deleteBatchByReleaseIds(List<Long> releaseIds) {
		taskDao.deleteBatchByReleaseIds(releaseIds);
	}

	public void updateNotCompleteState(long releaseId, long userId) {
		// Marks the task incomplete by passing false to the same DAO method that updateIsComplete
		// calls with true.
		taskDao.updateIsComplete(releaseId, userId, false);
	}

	public void updateIsComplete(long releaseId, long userId) {
		taskDao.updateIsComplete(releaseId, userId, true);
	}

	public void updateIsComplete(long releaseId, List<Long> listUserId) {
		// The release id and the user list are both checked before the batch DAO call, which takes
		// no completion flag.
		ExceptionUtil.checkId(releaseId, "发布");
		ExceptionUtil.checkNull(listUserId, "用户列表Id不能为空");
		taskDao.batchUpdateIsComplete(releaseId, listUserId);
	}

	/**
	 * beginTime and endTime are Strings and go to the DAO unparsed.
	 */
	public List<TaskEntity> getTaskByStudentId(Long studentId, String beginTime, String endTime) {
		return taskDao.getTaskListByStudentId(studentId, beginTime, endTime);
	}
}
