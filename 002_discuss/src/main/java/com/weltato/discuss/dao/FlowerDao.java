/*
 * CRUD mapper for flowers: paged listing per source, lookup per user, the creator of a source and
 * bulk loading by id.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.FlowerEntity;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FlowerDao extends CrudDao<FlowerEntity> {
    /**
     * The Page argument carries the paging for this list of column-keyed rows.
     */
    List<Map<String,Object>> list(@Param("sourceId") long sourceId, Page page);
    /**
     * Needs both the source id and the user id to pick one flower record.
     */
    FlowerEntity getByUserId(@Param("sourceId") long sourceId,  @Param("userId") long userId);
    /**
     * Returns a map of String to Long; the table queried is chosen per call through tableName.
     */
    Map<String,Long> getCreaterId(@Param("sourceId") long sourceId,@Param("tableName") String tableName);
    /**
     * 批量获取点赞信息
     * @param idList
     * @return
     */
    List<FlowerEntity> list4Flower(@Param("ids") List<Long> idList);
}
