/*
 * Service for templates on BaseService over TemplateDao; the class-level @Transactional wraps each
 * public method in a Spring transaction. It sets a template's release state, lists templates by
 * subject, grade type, type and title with paging, returns one template's detail as a map, and
 * changes its quote count, each by forwarding to the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TemplateDao;
import com.weltato.discuss.entity.TemplateEntity;
import com.we.core.db.page.Page;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TemplateBaseService extends BaseService<TemplateDao,TemplateEntity> {
	
	@Autowired
	private TemplateDao templateDao;

	/**
	 * The boolean release is the state handed to the DAO for this template, and the int returned
	 * comes from the DAO.
	 */
	public int release(long templateId, boolean release) {
		return templateDao.release(templateId, release);
	}

	public List<Map<String, Object>> listByForm(long subjectId, int gradeType, int type, String title, Page page) {
		return templateDao.listByForm(subjectId, gradeType, type, title, page);
	}

	public Map<String, Object> detail(long templateId) {
		return templateDao.detail(templateId);
	}

	/**
	 * Uses the same filters as listByForm plus the isTime and isCount ints, all forwarded
	 * unchanged with the Page.
	 */
	public List<Map<String, Object>> list4teacher(long subjectId, int gradeType, int type, String title, int isTime,
			int isCount, Page page) {
		return templateDao.list4teacher(subjectId, gradeType, type, title, isTime, isCount, page);
	}

	/**
	 * number goes to the DAO as given, and the DAO's int result is returned.
	 */
	public int updateQuoteCount(long templateId, int number) {
		return templateDao.updateQuoteCount(templateId, number);
	}
}
