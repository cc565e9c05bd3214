/*
 * Spring service for marking records on opus work. It adds marks with a generated id and fresh
 * timestamps, updates them with a refreshed update time, and reads them by example entity, by opus
 * for the record view, or in bulk for counting. Add, update and list check the entity with
 * ExceptionUtil, and the two writes run in write transactions. The two opus-based reads do not
 * check their arguments.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.MarkingDao;
import com.weltato.discuss.entity.MarkingEntity;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.service.CrudService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 批阅持久化层接口类
 */
@Service
public class MarkingBaseService extends CrudService<MarkingDao, MarkingEntity> {
    @Autowired
    private MarkingDao markingDao;
    @Autowired
    private IIdGen idGen;

    public List<MarkingEntity> list(MarkingEntity markingEntity) {
        ExceptionUtil.checkEmpty(markingEntity, "批阅对象不能为空");
        return markingDao.list(markingEntity, null);
    }

    /**
     * 修改-批阅表中的数据
     *
     * @param marking
     */
    @Transactional(readOnly = false)
    public void update(MarkingEntity marking) {
        ExceptionUtil.checkEmpty(marking, "批改对象不能为空");
        // Only the update time is refreshed here; createTime on the entity is not touched.
        marking.setUpdateTime(DateUtil.nowTimeStamp());
        markingDao.update(marking);
    }

    /**
     * 批阅讨论/活动记录
     * @param markingEntity
     */
    @Transactional(readOnly = false)
    public void add(MarkingEntity markingEntity) {
        ExceptionUtil.checkEmpty(markingEntity, "批改对象不能为空");
        // The id and both timestamps are assigned before the insert, replacing any the caller set.
        markingEntity.setId(idGen.getId());
        markingEntity.setCreateTime(DateUtil.nowTimeStamp());
        markingEntity.setUpdateTime(DateUtil.nowTimeStamp());
        markingDao.add(markingEntity);
    }

    public List<Map<String, Object>> list4Record(long opusId) {
        return markingDao.list4Record(opusId);
    }

    /**
     * 统计-批阅表批阅的作品id及作品id个数
     * @param opusIds    作品
     * @return
     */
    public List<MarkingEntity> list4Marking(List<Long> opusIds) {
        // Forwards the opus id list as given to the DAO's counting query.
        return markingDao.list4Marking(opusIds);
    }
}
