/*
 * Service over configuration dictionary entries, built on CrudService. It adds one paged listing
 * filtered by entry type, which it runs through a probe entity.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.DictionaryDao;
import com.weltato.discuss.entity.DictionaryEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.page.Page;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 配置字典的Service服务
 */
@Service
public class DictionaryBaseService extends CrudService<DictionaryDao, DictionaryEntity> {

	@Autowired
	private DictionaryDao dictionaryDao;
	
	/** 返回字典配置信息的所有配置数据 */
	public List<DictionaryEntity> list (int type, Page page) {
		// A bad type value fails before the query runs.
		ExceptionUtil.checkId(type, "类型");
		// The probe entity carries only the type, so all matching entries of that type come back,
		// page by page.
		DictionaryEntity dictionaryEntity = new DictionaryEntity();
		dictionaryEntity.setType(type);
		return dictionaryDao.list(dictionaryEntity, page);
	}
}
