/*
 * Service for semesters on CrudService over SemesterDao, adding a year lookup by id and a full
 * listing.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.SemesterDao;
import com.weltato.discuss.entity.SemesterEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SemesterBaseService extends CrudService<SemesterDao, SemesterEntity> {

	@Autowired
	private SemesterDao semesterDao;

    public int getYearBysemesterId(long semesterId) {
        // get is inherited from CrudService, and the empty check on its result runs before getYear
        // is called on it.
        SemesterEntity semesterEntity = get(semesterId);
		ExceptionUtil.checkEmpty(semesterEntity, "学年不能为空");
        return semesterEntity.getYear();
    }

    public List<SemesterEntity> query() {
        // Calls the DAO with no arguments and returns its list.
        return semesterDao.query();
    }
}
