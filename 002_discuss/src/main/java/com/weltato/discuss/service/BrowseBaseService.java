/*
 * Service over browse records. It turns one page of records for a source into the ids of the users
 * who browsed it, and fetches all browse records for a set of work ids.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.BrowseDao;
import com.weltato.discuss.entity.BrowseEntity;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 浏览人数的Service服务
 */
@Service
public class BrowseBaseService extends BaseService<BrowseDao, BrowseEntity> {

	@Autowired
	private BrowseDao browseDao;
	
	/**
	 * 返回浏览记录的userId集合
	 * @param sourceId 来源编号
	 * @param page 分页对象
	 * @return List<Long> userIds userId集合
	 */
	public List<Long> listUserId(long sourceId, Page page) {
		// Filters with a probe entity that holds only sourceId, and leaves paging to the inherited
		// BaseService list.
		List<BrowseEntity> list = list(new BrowseEntity(sourceId),page);
		// An empty page yields a new empty list rather than null, so callers can iterate at once.
		if (Util.isEmpty(list)) return CollectionUtil.list();
		
		List<Long> result = CollectionUtil.list();
		for (BrowseEntity browseEntity : list) {
			// There is no de-duplication: each record adds its userId, in the order the paged
			// query returned them.
			result.add(browseEntity.getUserId());
		}
		
		return result;
	}
	
	/** 返回作品对应的浏览记录集合 */
	public List<BrowseEntity> list4Browse (List<Long> listOpusIds) {
		// An empty id list is rejected before the DAO query.
		ExceptionUtil.checkEmpty(listOpusIds, "作品Id集合不能为空");
		return browseDao.list4Browse(listOpusIds);
	}
	
}
