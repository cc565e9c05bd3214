/*
 * CRUD mapper for opus records, updating counters and reading per release and student.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.OpusEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpusDao  extends CrudDao<OpusEntity>{


    /**
     * The opus id is bound under the name id.
     */
    void updateMakingCount(@Param("id") long opusId);

    /**
     * Bulk counter update with the ids bound as list; returns void.
     */
    void updateOpusRedundancyNumber(@Param("list") List<Long> opusIdList);

    /**
     *根据发布Id和学生Id获取作品记录
     * @param releaseId
     * @param studentId
     * @return
     */
    OpusEntity getByReleaseId4StudentId(@Param("releaseId") long releaseId, @Param("studentId") long studentId);

    /**
     * 根据发布Id统计提交个数
     * @param releaseId
     * @return
     */
    int repliesCountByReleaseId(@Param("releaseId") long releaseId);
}
