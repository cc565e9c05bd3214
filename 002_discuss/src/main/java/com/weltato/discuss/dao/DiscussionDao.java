/*
 * CRUD mapper for discussions. Besides single updates, restore and delete by special id, it reads
 * discussions, their types and their creator ids in bulk from lists of ids, checks release state
 * for lists of discussions, and copies a discussion into an activity. Lists are bound under the
 * name ids or list, depending on the method.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.DiscussionEntity;
import com.we.core.db.dao.CrudDao;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 讨论 dao
 */
public interface DiscussionDao extends CrudDao<DiscussionEntity> {

    /**
     * Takes the whole entity unannotated, so the SQL reads its properties by name; the int is the
     * affected row count.
     */
    int update4Release(DiscussionEntity entity);
    /**
     * Returns the number of restored rows, so zero means nothing matched.
     */
    int recoveryDelete(@Param("discussionId") long discussionId);

    /**
     * Removes by special id rather than discussion id and returns the affected row count.
     */
    int delete4Special(@Param("specialId") long specialId);
    /**
     * Returns void, so whether a row changed is not reported.
     */
    void updateQuoteCount(@Param("discussionId") long discussionId);
    
    /**
     * 根据讨论Id集合获取讨论集合
     * @param idList
     * @return
     */
    List<DiscussionEntity> list4Discuss(@Param("ids") List<Long> idList);

    /**
     * 根据讨论Id集合获取讨论类型集合
     * @param idList
     * @return
     */
    List<Map<String,Object>> list4DiscussType(@Param("ids") List<Long> idList);

    /**
     * 根据讨论Id集合获取讨论创建人Id集合
     * @param idList
     * @return
     */
    List<Long> list4DiscussCreaterId(@Param("ids") List<Long> idList);

    /**
     * 更新讨论负责班级Num
     * @param discussionIdList
     */
    void updateClassNumber(@Param("list") List<Long> discussionIdList);
    /**
     * 查找数据是不是草稿，没发布
     * @param discussIdList
     * @return
     */
    int isNotReleaseBydiscussIdList(@Param("list") List<Long> discussIdList);

    /**
     * 查看那些讨论没发布
     * @param discussIdList
     * @return
     */
    List<Long> isRelease(@Param("list")List<Long> discussIdList);

    /**
     * 新增自由讨论到活动讨论
     * @param discussion
     * @return
     */
    int addToActivity(@Param("discussion") DiscussionEntity discussion);

    /**
     * 批量删除自由讨论
     * @param idList
     * @return
     */
    int batchDeleteByIdList(@Param("list") List<Long> idList);

    /**
     * discussionId is a boxed Long; updateTime is given by the caller as a java.sql.Timestamp, and
     * the int is the affected row count.
     */
    int updateIntroByDiscussionId(@Param("discussionId") Long discussionId,
                                  @Param("intro") String intro,
                                  @Param("updateTime") Timestamp updateTime);

    /**
     * 根据讨论Id获取讨论
     * @param id
     * @return
     */
    DiscussionEntity findDiscuss(Long id);
}
