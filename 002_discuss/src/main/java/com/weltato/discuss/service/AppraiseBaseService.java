/*
 * Service over appraisal records, built on CrudService. It adds a single lookup by source id and a
 * batch lookup over a list of source ids, and checks its input before each call reaches the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.AppraiseDao;
import com.weltato.discuss.entity.AppraiseEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 测评的Service服务
 */
@Service
public class AppraiseBaseService extends CrudService<AppraiseDao, AppraiseEntity> {

	@Autowired
	private AppraiseDao appraiseDao;
	
	public AppraiseEntity getBySourceId(long sourceId){
		// A bad source id fails in checkId before any query runs.
		ExceptionUtil.checkId(sourceId, "来源");
		return appraiseDao.getBySourceId(sourceId);
	}
	
	/** 给评价列表赋值 */
	public List<AppraiseEntity> list4Appraise (List<Long> sourceIds) {
		// An empty id list is rejected here, so the DAO is never asked to query an empty set.
		ExceptionUtil.checkEmpty(sourceIds, "来源Id不能为空");
		return appraiseDao.list4Appraise(sourceIds);
	}
}
