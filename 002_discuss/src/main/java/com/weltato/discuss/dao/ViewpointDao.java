/*
 * Mapper for ViewpointEntity that lists the viewpoints of one release and batch-updates the
 * redundant counter fields of viewpoints given by id.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ViewpointEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ViewpointDao extends CrudDao<ViewpointEntity> {

    /**
     * 根据releaseId获取对应的观点
     * @param releaseId
     * @return
     */
    List<ViewpointEntity> list4Viewpoint(@Param("releaseId") long releaseId);

    /**
     * 增加观点的冗余字段
     * @param ids
     */
    void batchUpdateRedundancyNumber(@Param("list") List<Long> ids);

}
