/*
 * Mapper for TaskEntity that deletes tasks by release ids, sets completion for one user or for a
 * list of users within one release, and lists a student's tasks between two times.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.TaskEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaskDao extends CrudDao<TaskEntity> {

    void deleteBatchByReleaseIds(List<Long> ids);

    void updateIsComplete(@Param("releaseId") long releaseId,
                          @Param("userId")long userId,
                          @Param("state")Boolean state);

    void batchUpdateIsComplete(@Param("releaseId") long releaseId,
                               @Param("listUserId") List<Long> listUserId);

    /**
     * The time bounds are Strings, so callers pass them in the text form the query expects.
     */
    List<TaskEntity> getTaskListByStudentId(@Param("studentId") Long studentId,
                                            @Param("beginTime")String beginTime,
                                            @Param("endTime")String endTime);

}
