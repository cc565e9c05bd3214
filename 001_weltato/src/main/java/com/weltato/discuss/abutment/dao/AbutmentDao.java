/*
 * MyBatis mapper returning a discussion's release row as a column map.
 */
package com.weltato.discuss.abutment.dao;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AbutmentDao {

    Map<String,Object> getRelease(@Param("discusstionId") long discussionId);

}
