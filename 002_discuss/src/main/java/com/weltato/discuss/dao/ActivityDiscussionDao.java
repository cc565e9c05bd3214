/*
 * MyBatis mapper for the links between activities and discussions. It resolves activities to
 * discussion ids, discussions back to activity data, and per-school, per-teacher and per-subject
 * statistics for a category. Ids come in as primitive long unless a list is needed, and each
 * argument is bound by the name in its @Param so the mapped SQL can refer to it. Lists of ids are
 * bound under the name list, and the insert binds its entity under the name item.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityDiscussionEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ActivityDiscussionDao extends BaseMapper<ActivityDiscussionEntity> {

    /**
     * 获取活动讨论占位记录
     * @param activityId
     * @return
     */
    ActivityDiscussionEntity getByActivityIdCreaterId(@Param("activityId") long activityId, @Param("teacherId") long teacherId);

    /**
     * 根据活动Id获取讨论Id集合
     * @param activityId
     * @return
     */
    List<Long> discussionIdListByActivityId(@Param("activityId") long activityId);

    /**
     * 根据活动Id删除关联讨论
     * @param activityId
     * @return
     */
    int deleteByActivityId(@Param("activityId") long activityId);
    /**
     * 查找所有的老师id
     * @return
     */
    List<Long> teacherIdList();
    /**
     * 根据termId和activityCategoryId查找学校id
     * @return
     */
    List<Long> schoolIdList(@Param("termId") long termId,@Param("activityCategoryId") long activityCategoryId);

    /**
     * Returns one column-keyed map per result row; both the activity id and the category id are
     * bound, so the SQL can filter on each.
     */
    List<Map<String, Object>> schoolSubjectRankingByActivityId(@Param("activityId") long activityId, @Param("activityCategoryId") long activityCategoryId);

    /**
     * 获取活动下不属于指定用户的讨论Id集合
     * @param activityId
     * @return
     */
    List<Long> discussionIdListByActivityId4NotInUserIdList(@Param("activityId") long activityId, @Param("list") List<Long> userIdList);

    /**
     * The ids are bound under the name list; the int result is the number of rows removed.
     */
    int batchDeleteByDiscussionIdList(@Param("list") List<Long> idList);

    /**
     * Answers with an int rather than a boolean, so a caller compares the value with zero.
     */
    int isActivity(@Param("discussionId") long discussionId);

    /**
     * 获取讨论对应的活动信息
     * @param discussionId
     * @return
     */
    Map<String,Object> getActivityInfo(@Param("discussionId") long discussionId);

    /**
     * The entity is bound under the name item, so the mapped SQL reads its fields through that
     * prefix.
     */
    int add(@Param("item") ActivityDiscussionEntity ad);
    /**
     * Narrows discussion ids by five ids at once; all are primitive long, so each must be supplied
     * and none can be null.
     */
    List<Long> discussionIdListByTypeId4TermId4SubjectId4SchoolId(@Param("activityTypeId") long activityTypeId,
                                                                  @Param("termId") long termId,
                                                                  @Param("subjectId") long subjectId,
                                                                  @Param("schoolId") long schoolId,
                                                                  @Param("activityCategoryId") long activityCategoryId);

    /**
     * 获取活动对应的讨论id集合
     * @param activityId
     * @return
     */
    List<Long> allDiscussionIdListByActivityId(@Param("activityId") long activityId);

    /**
     * Returns a list of ids for one category; LikeDao and RecommendDao declare a method with the
     * same name and signature.
     */
    List<Long> getActivityPeople(@Param("activityCategoryId") long activityCategoryId);

    /**
     * 根据学校Id获取活动讨论关系
     * @param schoolId
     * @return
     */
    List<ActivityDiscussionEntity> ListBySchoolId(@Param("schoolId") long schoolId);

    /**
     * Per-teacher figures for one category, one column-keyed map per row.
     */
    List<Map<String, Object>> Counts4teacher(@Param("activityCategoryId") long activityCategoryId);

    /**
     * Rows for one term, subject and category as column-keyed maps.
     */
    List<Map<String, Object>> listBytermId4SubjectId(@Param("termId") long termId, @Param("subjectId") long subjectId, @Param("activityCategoryId") long activityCategoryId);
}
