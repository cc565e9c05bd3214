/*
 * Service for seal records on CrudService over SealDao; its one added query validates the teacher
 * id before reading a teacher's list.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.SealDao;
import com.weltato.discuss.entity.SealEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SealBaseService extends CrudService<SealDao, SealEntity> {

    @Autowired
    private SealDao sealDao;

    @Autowired
    private IIdGen idGen;

    /**
     *
     * @param teacherId 老师Id
     * @return 此老师，发布过的实体名称，去除重复的
     */
    public List<SealEntity> list(long teacherId) {
        // checkId validates the teacher id, labelled for teacher, before the DAO is queried.
        ExceptionUtil.checkId(teacherId, "教师");
        return sealDao.list(teacherId);
    }
}
