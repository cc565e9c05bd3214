/*
 * Spring service for user groups within classes. Both queries are scoped by user and pass through
 * GroupDao without argument checks.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.GroupDao;
import com.weltato.discuss.entity.GroupEntity;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 分组业务层接口类
 */
@Service
public class GroupBaseService extends CrudService<GroupDao, GroupEntity> {
    @Autowired
    private GroupDao groupDao;

    public List<GroupEntity> list(long userId, long classId) {
        return groupDao.list(userId, classId);
    }

    /**
     * Batch form of list that covers several classes for the same user in one DAO call.
     */
    public List<GroupEntity> listGroupByClassIds(long userId, List<Long> classIdList) {
        return groupDao.listGroupByClassIds(userId, classIdList);
    }
}
