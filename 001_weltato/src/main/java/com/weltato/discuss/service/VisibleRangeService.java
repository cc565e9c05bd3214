/*
 * Returns a release's visible range as a map, read directly through VisibleRangeDao once the
 * release id passes checkId.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.VisibleRangeDao;
import com.we.core.common.util.ExceptionUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 可见范围Service层
 */
@Service
public class VisibleRangeService {

	@Autowired
	private VisibleRangeDao visibleRangeDao;

	/**
	 * 根据发布编号获取可见范围,以map形式
	 * @param releaseId
	 * @return
	 */
	public Map<String,Object> getMap(long releaseId){
		// The release id is checked before the DAO is called.
		ExceptionUtil.checkId(releaseId, "发布");
		return visibleRangeDao.getMap(releaseId);
	}

}
