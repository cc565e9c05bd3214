/*
 * Spring service for join records and their join awards, backed by two DAOs. JoinDao handles
 * lookups by reply, user or name, marking updates and the filtered join list. JoinAwardBaseDao
 * handles award listing and award insert, update and delete. The class-level @Transactional wraps
 * each public call made through the Spring proxy, so addJoinAward's count and insert run in one
 * transaction. No argument is validated here before a DAO call.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.JoinAwardBaseDao;
import com.weltato.discuss.dao.JoinDao;
import com.weltato.discuss.entity.JoinAwardEntity;
import com.weltato.discuss.entity.JoinEntity;
import com.we.core.db.page.Page;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 登记持久化层接口类
 */
@Service
@Transactional
public class JoinBaseService extends BaseService<JoinDao, JoinEntity> {
    @Autowired
    private JoinDao joinDao;
    @Autowired
    private JoinAwardBaseDao joinAwardBaseDao;

    /**
     * currentUserId is a boxed Long while repliesId is a primitive, so a null user id reaches the
     * DAO as null.
     */
    public JoinEntity getByRepliesIdUserId(long repliesId, Long currentUserId) {
        return joinDao.getByRepliesIdUserId(repliesId, currentUserId);
    }

    public JoinEntity getByRepliesId(long repliesId) {
        return joinDao.getByRepliesId(repliesId);
    }

    /**
     * The user id is boxed here too and goes to the DAO without a check.
     */
    public List<JoinEntity> listByUserId(Long currentUserId) {
        return joinDao.listByUserId(currentUserId);
    }

    /**
     * 批阅登记信息
     * @param joinEntity
     * @return
     */
    public int updateMark(JoinEntity joinEntity) {
        return joinDao.updateMark(joinEntity);
    }

    /**
     * 根据回复者名称获取回复者信息，并且回复是参与活动的有效记录
     * @param name
     * @return
     */
    public Map<String, Object> getByUserName(String name) {
        return joinDao.getByUserName(name);
    }

    /**
     * 获取参与列表信息
     * @param schoolId 学校ID
     * @param activityTypeId 活动类型ID
     * @param classId 班级ID
     * @param termId 学段ID
     * @param subjectId 学科ID
     * @param activityCategoryId 活动ID
     * @param page page
     * @return
     */
    public List<Map<String, Object>> joinAndJoinAwardList(long schoolId, long activityTypeId, long classId, long termId,
                                                          long subjectId, long activityCategoryId, Page page) {
        // All six filters are primitive longs passed on exactly as given; the DAO's query decides
        // how a zero filter is treated.
        return joinDao.joinAndJoinAwardList(schoolId, activityTypeId, classId, termId,
                subjectId, activityCategoryId, page);
    }

    /**
     * 获取参与奖数据列表
     * @param activityCategoryId
     * @param joinAwardEntity
     * @param orderType
     * @param page
     * @return
     */
    public List<Map<String, Object>> joinAwardList(long activityCategoryId, JoinAwardEntity joinAwardEntity,
                                                   int orderType, Page page) {
        // Awards are listed from the award DAO, with the example entity, orderType and page
        // forwarded unchanged.
        return joinAwardBaseDao.joinAwardList(activityCategoryId, joinAwardEntity, orderType, page);
    }

    /**
     * 添加参与奖
     * @param joinAwardEntity
     */
    public void addJoinAward(JoinAwardEntity joinAwardEntity) {
        // Inserts only when selectCount finds no record matching the entity. For example, a count
        // of 0 leads to preInsert and insert, while a count of 1 or more returns without writing
        // or signalling anything.
        if (joinAwardBaseDao.selectCount(joinAwardEntity) <= 0) {
            joinAwardEntity.preInsert();
            joinAwardBaseDao.insert(joinAwardEntity);
        }
    }

    /**
     * 修改参与奖
     * @param joinAwardEntity
     */
    public void updateJoinAward(JoinAwardEntity joinAwardEntity) {
        // The entity's preUpdate hook runs first, then the row is updated by its primary key.
        joinAwardEntity.preUpdate();
        joinAwardBaseDao.updateByPrimaryKey(joinAwardEntity);
    }

    /**
     * 删除参与奖
     * @param joinAwardEntity
     */
    public void deleteJoinAward(JoinAwardEntity joinAwardEntity) {
        joinAwardBaseDao.deleteByPrimaryKey(joinAwardEntity);
    }
}
