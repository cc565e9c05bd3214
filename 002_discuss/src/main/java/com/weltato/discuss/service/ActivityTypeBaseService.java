package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityTypeDao;
import com.weltato.discuss.entity.ActivityTypeEntity;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** activity type service
 */
@Service
@Transactional
public class ActivityTypeBaseService extends BaseService<ActivityTypeDao,ActivityTypeEntity> {
    
    @Autowired
    private ActivityTypeDao activityTypeDao;

    /** 根据termId和subjectId得到相应的活动类型
     * @param termId term id
     * @param subjectId subject id
     * @return activity type list
     */
	public List<Map<String, Object>> listByTermId4SubjectId(final long termId, final long subjectId) {
		return activityTypeDao.listByTermId4SubjectId(termId, subjectId);
	}

	/**
	 * 找到对应过滤条件的所有活动类型
	 * @param termId 学段id
	 * @param subjectId 学科id
	 * @param activityCategoryId 版本id
	 * @return 活动类型list
	 */
	List<Map<String, Object>> listByCategotyId(long termId, long subjectId,long activityCategoryId) {
		// Package-private, unlike the other methods here, so only this package can call it. Adds
		// activityCategoryId to the term and subject filter.
		return activityTypeDao.listByCategotyId(termId, subjectId,activityCategoryId);
	}

	/**
	 * 通过讨论id得到相应讨论的活动类型名称
	 * @param discussionId 讨论id
	 * @return 活动类型名称
	 */
	public String getNameByDiscussionId(long discussionId) {
		// discussionId is not validated here. The name string comes from the DAO as is.
		return activityTypeDao.getNameByDiscussionId(discussionId);
	}

}
