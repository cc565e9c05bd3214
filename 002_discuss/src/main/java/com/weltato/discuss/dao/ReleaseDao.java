/*
 * CRUD mapper for releases of discussions to classes, with bulk delete, lookups by discussion and
 * class, open and close, bulk reads and updates of counters.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ReleaseEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 发布 dao
 */
public interface ReleaseDao extends CrudDao<ReleaseEntity> {

    /**
     * Unannotated list of release ids; returns void.
     */
    void deleteBatch(List<Long> releaseIdList);

    /**
     * Picks the release of one discussion for one class.
     */
    ReleaseEntity getReleaseEntity(@Param("discussionId") long discussionId, @Param("classId") long classId);

    /**
     * Lists every release of a discussion.
     */
    List<ReleaseEntity> list(@Param("discussionId") long discussionId);

    /**
     * Same inputs as getReleaseEntity, under a separate mapped statement.
     */
    ReleaseEntity getReleaseByClassId(@Param("discussionId") long discussionId, @Param("classId") long classId);

    /**
     * Takes the whole entity; returns the affected row count.
     */
    int update4ReleaseManager(ReleaseEntity  release);
    /**
     * Sets the reply count of one release from takeCount.
     */
    void updateTakeRepliesCount(@Param("releaseId") long releaseId, @Param("takeCount") int takeCount);
    /**
     * Adjusts both counters of one release in one call.
     */
    void deleteRedundanceCount(@Param("releaseId") long releaseId,@Param("takeCount") int takeCount, @Param("commentCount") int commentCount);

    /**
     * Takes the whole entity; returns void.
     */
    void close(ReleaseEntity  release);

    /**
     * Takes the whole entity; returns void.
     */
    void open(ReleaseEntity  release);

    /**
     * 批量获取发布信息
     * @param discussIdList
     * @return
     */
    List<ReleaseEntity> list4Release(@Param("ids") List<Long> discussIdList);

    /**
     * 批量获取发布ID
     * @param idList
     * @return
     */
    List<Long> list4ReleaseId(@Param("ids") List<Long> idList);

    /**
     * Deletes by both discussion and class.
     */
    void deleteBy2(@Param("discussionId") long discussionId,@Param("classId") long classId);

    /**
     * Takes the whole entity; returns void.
     */
    void offUpdateOnLineRelease(ReleaseEntity release);

    /**
     * The counter's table is chosen per call through tableName.
     */
    void updateRepliesRedundancyNumber(@Param("releaseId") long releaseId,@Param("tableName") String tableName, @Param("numberStudent") int numberStudent);
    /**
     * Updates the vote counter of one release from numberStudent.
     */
    void updateVoteRedundancyNumber(@Param("releaseId") long releaseId, @Param("numberStudent") int numberStudent);
    /**
     * Updates the viewpoint counter of one release from numberStudent.
     */
    void updateViewpointRedundancyNumber(@Param("releaseId") long releaseId, @Param("numberStudent") int numberStudent);

}
