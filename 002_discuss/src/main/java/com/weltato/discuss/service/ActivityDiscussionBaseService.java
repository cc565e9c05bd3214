package com.weltato.discuss.service;

import com.weltato.discuss.dao.ActivityDiscussionDao;
import com.weltato.discuss.entity.ActivityDiscussionEntity;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** ActivityDiscussion service
 */
@Service
@Transactional
public class ActivityDiscussionBaseService extends BaseService<ActivityDiscussionDao,ActivityDiscussionEntity> {
    
    @Autowired
    private ActivityDiscussionDao activityDiscussionDao;

    /** 通过教师id和活动类型号查找活动 
     * @param activityId 活动id
     * @param teacherId teacher id
     * @return 相应的活动Entity
     */
    public ActivityDiscussionEntity getByActivityIdCreaterId(final long activityId, final long teacherId) {
        // teacherId is passed as the creator id that the DAO method name refers to.
        return activityDiscussionDao.getByActivityIdCreaterId(activityId, teacherId);
    }

    /** 通过活动类型号查找创建讨论的list
     * @param activityId 活动id
     * @return 相应的活动讨论id list
     */
    public List<Long> discussionIdListByActivityId(final long activityId) {
       return activityDiscussionDao.discussionIdListByActivityId(activityId);
    }

    /** 通过活动类型删除该活动讨论
     * @param activityId 活动id
     * @return 删除数据量
     */
    public int deleteByActivityId(final long activityId) {
        return activityDiscussionDao.deleteByActivityId(activityId);
    }

    /**
     * 获取教师参加的活动
     * @return teacher list
     */
    public List<Long> teacherIdList() {
        // Takes no filter, so the list covers everything the DAO query returns.
        return activityDiscussionDao.teacherIdList();
    }

    /**
     * 获取学校参加的活动
     * @param termId term id
     * @param activityCategoryId period id
     * @return school id list
     */
    public List<Long> schoolIdList(final long termId, final long activityCategoryId) {
        return activityDiscussionDao.schoolIdList(termId, activityCategoryId);
    }

    /**
     * 查询不在这些老师的记录
     * @param activityId 活动类型id
     * @param teacherIdList 教师id list
     * @return discussion id list
     */
    public List<Long> discussionIdListByActivityId4NotInUserIdList(final long activityId, final List<Long> teacherIdList) {
        // teacherIdList goes to the DAO as given. This layer does not check it for null or empty.
        return activityDiscussionDao.discussionIdListByActivityId4NotInUserIdList(activityId, teacherIdList);
    }

    /**
     * 删除这些讨论信息
     * @param discussionIdList 讨论id集合
     * @return 删除数据量
     */
    public int batchDeleteByDiscussionIdList(final List<Long> discussionIdList) {
        // discussionIdList is not checked here for null or empty before the batch delete.
        return activityDiscussionDao.batchDeleteByDiscussionIdList(discussionIdList);
    }

    /**
     * 判断该活动是否是year活动
     * @param discussionId 讨论id
     * @return 0
     */
    public int isActivity(final long discussionId) {
        // The int is passed through unchanged from the DAO.
        return activityDiscussionDao.isActivity(discussionId);
    }

    /**
     * 获取相应活动讨论的发起教师和活动类型
     * @param discussionId 讨论id
     * @return 活动讨论信息
     */
    public Map<String, Object> getActivityInfo(final long discussionId) {
        return activityDiscussionDao.getActivityInfo(discussionId);
    }

    /**
     * 添加一个活动
     * @param activityDiscussionEntity 讨论对象
     * @return 活动返回id
     */
    public int insert(final ActivityDiscussionEntity activityDiscussionEntity) {
        // Returns the int result of the DAO add call unchanged. No id is generated at this layer.
        return activityDiscussionDao.add(activityDiscussionEntity);
    }
    
    /**
     * 查看是否创建过相同的活动  
     * @param activityTypeId 活动类型id
     * @param termId 学段id
     * @param subjectId 学科id
     * @param schoolId 学校id
     * @param activityCategoryId period id
     * @return 讨论id list
     */
    public List<Long> discussionIdListByRepliesListForm(long activityTypeId,long termId,long subjectId,long schoolId,
            long activityCategoryId){
        // The name differs from the DAO method it wraps. Argument order is type, term, subject,
        // school, category and must match the DAO signature.
        return activityDiscussionDao.discussionIdListByTypeId4TermId4SubjectId4SchoolId(activityTypeId, termId, subjectId, schoolId, activityCategoryId);
    }

    /**
     * 得到对应活动类型(主活动)的所有活动参与讨论相关联的活动讨论信息 
     * @param activityId 活动类型id
     * @return allDiscussionIdListByActivityId
     */
    public List<Long> allDiscussionIdListByActivityId(long activityId) {
        return activityDiscussionDao.allDiscussionIdListByActivityId(activityId);
    }

    /**获取参与的人数
     * @param activityCategoryId category id
     * @return List<Long>
     */
    public List<Long> getActivityPeople(long activityCategoryId) {
        return activityDiscussionDao.getActivityPeople(activityCategoryId);
    }
    /**
     * 根据学校id获取活动讨论关联信息 
     * @param schoolId 学校id
     * @return 活动讨论集合信息
     */
    public List<ActivityDiscussionEntity> ListBySchoolId(long schoolId){
        // The capitalised name is kept to match the DAO method it wraps.
        return activityDiscussionDao.ListBySchoolId(schoolId);
    }
    /**获取各学科已发布活动老师数
     * @param activityCategoryId activityCategoryId
     * @return map
     */
    public List<Map<String, Object>> Counts4teacher(long activityCategoryId) {
        // The capitalised name matches the DAO method. Rows are maps straight from the DAO.
        return activityDiscussionDao.Counts4teacher(activityCategoryId);
    }

    /**根据学科获取活动列表及发布讨论总数
     * @param termId 学段id
     * @param subjectId 学科id
     * @param activityCategoryId activityCategoryId
     * @return list
     */
    public List<Map<String, Object>> listBytermId4SubjectId(long termId, long subjectId,long activityCategoryId) {
        return  activityDiscussionDao.listBytermId4SubjectId(termId,subjectId,activityCategoryId);
    }

    /**
     * Result rows are maps straight from the DAO. Both ids pass through unchecked.
     */
    public List<Map<String, Object>> schoolSubjectRankingByActivityId(long activityId,long activityCategoryId) {
        return activityDiscussionDao.schoolSubjectRankingByActivityId(activityId,activityCategoryId);
    }
}
