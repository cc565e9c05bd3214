/*
 * Spring service for likes on replies. It lists the people in an activity, counts likes per
 * student, per reply and across a list of replies, and finds the current user's like on a reply.
 * Each method delegates directly to LikeDao within the class-wide transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.LikeDao;
import com.weltato.discuss.entity.LikeEntity;
import com.we.core.db.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 点赞持久化层接口类
 */
@Service
@Transactional
public class LikeBaseService extends BaseService<LikeDao, LikeEntity> {
    @Autowired
    private LikeDao likeDao;

    public List<Long> getActivityPeople(long activityCategoryId) {
        return likeDao.getActivityPeople(activityCategoryId);
    }

    /**
     * studentId is boxed and goes to the DAO unchecked, together with the activity id.
     */
    public int getCountByStudentId(Long studentId, long activityCategoryId) {
        return likeDao.getCountByStudentId(studentId, activityCategoryId);
    }

    public LikeEntity getByCurrentUserId4RepliesId(Long currentUserId, long repliesId) {
        return likeDao.getByCurrentUserId4RepliesId(currentUserId, repliesId);
    }

    public int countByRepliesId(long repliesId) {
        return likeDao.countByRepliesId(repliesId);
    }

    /**
     * 一个活动点赞数汇总
     *
     * @param repliesIdList
     * @return
     */
    public int likeCountByRepliesIdList(List<Long> repliesIdList) {
        // Returns one total for all replies in the list rather than a count per reply.
        return likeDao.likeCountByRepliesIdList(repliesIdList);
    }
}
