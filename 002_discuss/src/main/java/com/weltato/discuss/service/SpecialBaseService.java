/*
 * Service for special records on CrudService over SpecialDao. Its update runs in a writable
 * transaction, and three paged list queries return rows as column-to-value maps, each forwarding
 * the id and Page straight to the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.SpecialDao;
import com.weltato.discuss.entity.SpecialEntity;
import com.we.core.db.page.Page;
import com.we.core.db.service.CrudService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SpecialBaseService extends CrudService<SpecialDao,SpecialEntity> {

	@Autowired
	private SpecialDao specialDao;
	
	@Transactional(readOnly = false)
	public void update(SpecialEntity specialEntity) {
		specialDao.update(specialEntity);
	}

	public List<Map<String, Object>> listSpecial(long id, Page page) {
		return specialDao.listSpecial(id, page);
	}

	/**
	 * Adds an int type filter to the id and Page passed on to the DAO.
	 */
	public List<Map<String, Object>> listRelease(long id, int type, Page page) {
		return specialDao.listRelease(id, type, page);
	}

	public List<Map<String, Object>> list(long id, Page page) {
		return specialDao.list(id, page);
	}

}
