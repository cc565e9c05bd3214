/*
 * Spring service for history drafts of an opus. It offers a paged listing per opus, a batch lookup
 * across opus ids, a batch marking-status update, and an insert that fills in the id and
 * timestamps before writing. The list, add and updateHistoryDraftIsMarking methods check their
 * input with ExceptionUtil; listHistoryDraftByOpusIds passes its list on unchecked.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.HistoryDraftDao;
import com.weltato.discuss.entity.HistoryDraftEntity;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 历史稿持久化层接口类
 */
@Service
public class HistoryDraftBaseService extends CrudService<HistoryDraftDao, HistoryDraftEntity> {
    @Autowired
    private HistoryDraftDao historyDraftDao;
    @Autowired
    private IIdGen idGen;

    /**
     * 作品下的历史稿
     * @param opusId
     * @param page
     * @return
     */
    public List<HistoryDraftEntity> list(long opusId, Page page) {
        ExceptionUtil.checkId(opusId, "作品");
        return historyDraftDao.list(opusId, page);
    }

    /**
     * 新增历史稿
     * @param historyDraftEntity
     * @return
     */
    @Transactional(readOnly = false)
    public HistoryDraftEntity add(HistoryDraftEntity historyDraftEntity) {
        ExceptionUtil.checkEmpty(historyDraftEntity, "历史稿对象不能为空");
        // The id comes from IIdGen and each timestamp from its own DateUtil.nowTimeStamp call, all
        // set before the insert, so any id or times the caller put on the entity are overwritten.
        historyDraftEntity.setId(idGen.getId());
        historyDraftEntity.setUpdateTime(DateUtil.nowTimeStamp());
        historyDraftEntity.setCreateTime(DateUtil.nowTimeStamp());
        historyDraftDao.add(historyDraftEntity);
        // Returns the same entity instance, now carrying the generated id and both timestamps.
        return historyDraftEntity;
    }

    /**
     * 获取历史稿数据
     * @param opusIdList
     * @return
     */
    public List<HistoryDraftEntity> listHistoryDraftByOpusIds(List<Long> opusIdList) {
        return historyDraftDao.listHistoryDraftByOpusIds(opusIdList);
    }

    /**
     * 根据历史稿Id集合更新批阅状态信息
     * @param list
     */
    public void updateHistoryDraftIsMarking(List<Long> list) {
        ExceptionUtil.checkEmpty(list, "历史稿Id集合不能为空");
        historyDraftDao.updateHistoryDraftIsMarking(list);
    }
}
