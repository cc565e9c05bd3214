/*
 * Spring service for flower records attached to a source item. It offers a paged list per source,
 * a user's own flower on a source, a batch lookup across several sources, and a creator lookup for
 * a source in a table the caller names. Each method checks its ids, table name or list through
 * ExceptionUtil before the FlowerDao call.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.FlowerDao;
import com.weltato.discuss.entity.FlowerEntity;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.page.Page;
import com.we.core.db.service.CrudService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 鲜花服务接口类
 */
@Service
public class FlowerBaseService extends CrudService<FlowerDao, FlowerEntity> {
    @Autowired
    private FlowerDao flowerDao;

    /**
     * 鲜花列表
     * @param sourceId
     * @param page
     * @return
     */
    public List<Map<String, Object>> list(long sourceId, Page page) {
        ExceptionUtil.checkId(sourceId, "来源");
        // Paging is left entirely to the DAO through the Page argument.
        return flowerDao.list(sourceId, page);
    }

    /**
     * 获取用户当前点亮的
     * @param sourceId
     * @param userId
     * @return
     */
    public FlowerEntity getByUserId(long sourceId, long userId) {
        // Both ids are checked, the source id first and then the user id.
        ExceptionUtil.checkId(sourceId, "来源");
        ExceptionUtil.checkId(userId, "用户");
        return flowerDao.getByUserId(sourceId, userId);
    }

    /**
     * 获取来源的创建者Id
     * @param sourceId
     * @param tableName
     * @return
     */
    public Map<String, Long> getCreaterId(long sourceId, String tableName) {
        // The caller names the table to read the creator from, so tableName must be non-empty as
        // well as the source id valid.
        ExceptionUtil.checkId(sourceId, "来源");
        ExceptionUtil.checkEmpty(tableName, "表名不能为空");
        return flowerDao.getCreaterId(sourceId, tableName);
    }

    /**
     * 一种活动多个点赞统计
     * @return
     */
    public List<FlowerEntity> list4Flower(List<Long> sourceIds) {
        ExceptionUtil.checkEmpty(sourceIds, "来源Id不能为空");
        return flowerDao.list4Flower(sourceIds);
    }
}
