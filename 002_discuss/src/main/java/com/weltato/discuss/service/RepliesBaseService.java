/*
 * Query and counting service for replies: every method hands its arguments straight to RepliesDao
 * and returns the result, so ids, filters and Page objects reach the DAO unchanged. Counts come
 * back per release, user, teacher, student, class, school and term within an activity category,
 * and list queries return rows as column-to-value maps. The class-level @Transactional(readOnly =
 * false) puts each public method, reads included, in a writable Spring transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.RepliesDao;
import com.weltato.discuss.entity.RepliesEntity;
import com.we.core.db.page.Page;
import com.we.core.db.service.CrudService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class RepliesBaseService extends CrudService<RepliesDao, RepliesEntity> {

    @Autowired
    private RepliesDao repliesDao;

    public int getCount(long releaseId, long userId) {
        return repliesDao.getCount(releaseId, userId);
    }

    /**
     * Sends the whole id list to the DAO in one call rather than one call per id.
     */
    public void batchUpdateRedundancyNumber(List<Long> list) {
        repliesDao.batchUpdateRedundancyNumber(list);
    }

    /**
     * Returns a boxed Long, so a null from the DAO passes through to the caller unchanged.
     */
    public Long getCountByDiscussionId(long activityCategoryId) {
        return repliesDao.getCountByDiscussionId(activityCategoryId);
    }

    public List<Long> getActivityPeople(long activityCategoryId) {
        return repliesDao.getActivityPeople(activityCategoryId);
    }

    public List<Map<String, Object>> activityDynamic(long activityCategoryId) {
        return repliesDao.activityDynamic(activityCategoryId);
    }

    /**
     * teacherId is a boxed Long, so a null is handed to the DAO as it is.
     */
    public int repliesCount(Long teacherId, long activityCategoryId) {
        return repliesDao.repliesCount(teacherId, activityCategoryId);
    }

    public List<Map<String, Object>> studentIdListByActivity(long activityCategoryId) {
        return repliesDao.studentIdListByActivity(activityCategoryId);
    }

    public int repliesCountByStudentId(Long studentId, long activityCategoryId) {
        return repliesDao.repliesCountByStudentId(studentId, activityCategoryId);
    }

    public int repliesCountBySchoolId4TermId(long schoolId, long termId, long activityCategoryId) {
        return repliesDao.repliesCountBySchoolId4TermId(schoolId, termId, activityCategoryId);
    }

    /**
     * The three class-scoped list methods from here on share one signature: discussion ids, a
     * class id, the isLike and isTime ints, and a Page. Each forwards these to its own DAO query,
     * so the three differ only in which query runs.
     */
    public List<Map<String, Object>> allListByDiscussionIdList4ClassId(List<Long> discussionIdList, long classId, int isLike, int isTime, Page page) {
        return repliesDao.allListByDiscussionIdList4ClassId(discussionIdList, classId, isLike, isTime, page);
    }

    public List<Map<String, Object>> recommendListByDiscussionIdList4ClassId(List<Long> discussionIdList, long classId, int isLike, int isTime, Page page) {
        return repliesDao.recommendListByDiscussionIdList4ClassId(discussionIdList, classId, isLike, isTime, page);
    }

    public List<Map<String, Object>> joinListByDiscussionIdList4ClassId(List<Long> discussionIdList, long classId, int isLike, int isTime, Page page) {
        return repliesDao.joinListByDiscussionIdList4ClassId(discussionIdList, classId, isLike, isTime, page);
    }

    public int repliesCountBySchoolId(long schoolId, long activityCategoryId) {
        return repliesDao.repliesCountBySchoolId(schoolId, activityCategoryId);
    }

    public int repliesCountByClassId(long classId, long activityCategoryId) {
        return repliesDao.repliesCountByClassId(classId, activityCategoryId);
    }

    public int repliesCountByReleaseId(long releaseId) {
        return repliesDao.repliesCountByReleaseId(releaseId);
    }

    public List<Long> idListByReleaseId(long releaseId) {
        return repliesDao.idListByReleaseId(releaseId);
    }

    /**
     * Takes a list of reply ids, such as those from idListByReleaseId, and returns the single int
     * the DAO computes for them.
     */
    public int flowerCountByIdList(List<Long> repliesIdList) {
        return repliesDao.flowerCountByIdList(repliesIdList);
    }
}
