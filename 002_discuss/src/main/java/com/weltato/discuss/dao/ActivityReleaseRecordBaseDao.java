/*
 * MyBatis mapper for activity release records, adding a lookup by activity and teacher.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.ActivityReleaseRecordEntity;
import com.we.core.db.base.BaseMapper;

import org.apache.ibatis.annotations.Param;

public interface ActivityReleaseRecordBaseDao extends BaseMapper<ActivityReleaseRecordEntity> {


    /**
     * Both ids are required, so a record is found per teacher within the activity rather than per
     * activity alone.
     */
    ActivityReleaseRecordEntity getByActivityId(@Param("activityId") long activityId, @Param("teacherId") long teacherId);
}
