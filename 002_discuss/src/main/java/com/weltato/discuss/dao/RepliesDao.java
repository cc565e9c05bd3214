package com.weltato.discuss.dao;

import com.weltato.discuss.entity.RepliesEntity;
import com.we.core.db.dao.CrudDao;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface RepliesDao  extends CrudDao<RepliesEntity>{

    /**
     * 根据releaseId和studentId查询班级中学生回复数
     * @param studentId
     * @param releaseId
     * @return
     */
    int getCount(@Param("releaseId") long releaseId,@Param("studentId") long studentId);


    /**
     *根据releaseId获取到reply的id
     * @param releaseIds
     * @return
     */
    List<Long> list4RepliesId(@Param("releaseIds") List<Long> releaseIds);
    /**
     * 根据多个releaseId获取多条回复
     * @param releaseIds
     * @return
     */
    List<RepliesEntity> list4Replies(@Param("releaseIds") List<Long> releaseIds);


    /**
     * 增加活动点赞以及回复的冗余字段
     * @param ids
     */
    void batchUpdateRedundancyNumber(@Param("list") List<Long> ids);

    /**
     * 序章教研统计对应的 discussionId 数量
     * @param activityCategoryId
     * @return
     */
    Long getCountByDiscussionId(@Param("activityCategoryId")long activityCategoryId);

    /**
     * 获取所有的参与
     * @param activityCategoryId
     * @return
     */
    List<Long> getActivityPeople(@Param("activityCategoryId")long activityCategoryId);

    //序章教研-活动动态
    public List<Map<String,Object>> activityDynamic(@Param("activityCategoryId") long activityCategoryId);

    /**
     * 根据初教师id和课程 id 查询教师回复数和点赞数以及顶帖数
     * @param teacherId
     * @param activityCategoryId
     * @return
     */
    int repliesCount(@Param("teacherId") Long teacherId,@Param("activityCategoryId") long activityCategoryId);

    /**
     *  根据活动类别Id查询所有参与学生的Id
     * @param activityCategoryId
     * @return
     */
    List<Map<String,Object>> studentIdListByActivity(@Param("activityCategoryId") long activityCategoryId);

    /**
     * 根据studentId查询回复表的数量
     * @param studentId
     * @param activityCategoryId
     * @return
     */
    int repliesCountByStudentId(@Param("studentId") Long studentId,@Param("activityCategoryId") long activityCategoryId);

    /**
     * 根据学校id查询 总根数和点赞数
     * @param schoolId
     * @param activityCategoryId
     * @return
     */
    int repliesCountBySchoolId4TermId(@Param("schoolId") long schoolId,@Param("termId") long termId ,@Param("activityCategoryId") long activityCategoryId);

    /**
     * Lists entries for several discussion ids within one class. isLike and isTime are plain ints,
     * so the statement alone decides which values change the ordering.
     */
    List<Map<String,Object>> allListByDiscussionIdList4ClassId(@Param("list") List<Long> list,@Param("classId") long classId,@Param("isLike") int isLike,@Param("isTime") int isTime,Page page);

    /**
     * Takes the same parameters as the full listing above; only the mapped statement differs.
     */
    List<Map<String,Object>> recommendListByDiscussionIdList4ClassId(@Param("list") List<Long> list,@Param("classId") long classId,@Param("isLike") int isLike,@Param("isTime") int isTime,Page page);

    List<Map<String,Object>> joinListByDiscussionIdList4ClassId(@Param("list") List<Long> list,@Param("classId") long classId,@Param("isLike") int isLike,@Param("isTime") int isTime,Page page);

    /**
     * 根据学校id查询 总根数和点赞数
     * @param schoolId
     * @param activityCategoryId
     * @return
     */
    int repliesCountBySchoolId(@Param("schoolId") long schoolId,@Param("activityCategoryId") long activityCategoryId);

    /**
     * 根据班级id查询根数
     * @param classId
     * @return
     */
    int repliesCountByClassId(@Param("classId") long classId ,@Param("activityCategoryId") long activityCategoryId);

    /**
     * 根据releaseId查询回复数量
     * @param releaseId
     * @return
     */
    int repliesCountByReleaseId(@Param("releaseId") long releaseId);

    /**
     * 根据releaseId查询id
     * @param releaseId
     * @return
     */
    List<Long> idListByReleaseId(@Param("releaseId") long releaseId);

    /**
     * 根据replyId查询花朵数量
     * @param list
     * @return
     */
    int flowerCountByIdList(@Param("list")List<Long> list);
}
