/*
 * CRUD mapper for groups, listed for one user within one class or several classes.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.GroupEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GroupDao extends CrudDao<GroupEntity> {

    /**
     * Filters by both user and class.
     */
    List<GroupEntity> list(@Param("userId") long userId, @Param("classId") long classId);

    /**
     * Same as the single-class list, but with the class ids bound under the name classIdList.
     */
    List<GroupEntity> listGroupByClassIds(@Param("userId") long userId, @Param("classIdList") List<Long> classIdList);
}
