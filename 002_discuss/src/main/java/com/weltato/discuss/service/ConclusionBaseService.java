/*
 * Service over discussion conclusions, built on CrudService. It fetches one conclusion by release
 * and panel, lists the conclusions of a discussion, and runs a batch update of flower numbers.
 * Each method checks its ids or list through ExceptionUtil before it calls the DAO.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.ConclusionDao;
import com.weltato.discuss.entity.ConclusionEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 总结信息的Service服务
 */
@Service
public class ConclusionBaseService extends CrudService<ConclusionDao, ConclusionEntity> {

    @Autowired
    private ConclusionDao conclusionDao;

    /** 通过数据库取公共数据 */
    public ConclusionEntity get (long releaseId, long panelId) {
        // The panel id is checked before the release id, so when both are bad the panel error is
        // the one raised.
        ExceptionUtil.checkId(panelId, "小组");
        ExceptionUtil.checkId(releaseId, "发布");
        return conclusionDao.getByReleaseId4PanelId(releaseId, panelId);
    }

    /**
     * 以List<Object>返回总结列表
     * @param discussionId 小组id
     */
    public List<ConclusionEntity> list4Conclusion (long discussionId) {
        ExceptionUtil.checkId(discussionId, "小组");
        // Only the discussion id reaches the DAO; it is checked first so an invalid id never
        // queries.
        return conclusionDao.getByDiscussionId4PanelId(discussionId);
    }

    /**
     * 更改花的总数量(此方法完成对集合中conclusion数据的鲜花数量的批量更新)
     * @param list 集合对象
     */
    public void batchUpdateFlowerNumber(List<Long> list) {
        // An empty list is rejected by checkEmpty before the batch update reaches the DAO.
        ExceptionUtil.checkEmpty(list, "评论集合不能为空");
        conclusionDao.batchUpdateFlowerNumber(list);
    }
    
}
