/*
 * Declares MyBatis reads for student groups within a release: the groups, one group's detail, its
 * member ids and its leader. The lookup of a student's group returns Long, so a student in no
 * group can come back as null.
 */
package com.weltato.discuss.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonGroupPanelDao {

	/**
	 * 查找某个班某次小组合作探究所有的活动小组
	 */
	List<Map<String, Object>> list(@Param("releaseId") long releaseId);

	/**
	 * 查找某个班某次小组合作探究某个的活动小组
	 */
	Map<String, Object> getGroupDetail(@Param("panelId") long panelId,
			@Param("releaseId") long releaseId);

	/**
	 * 查找某个班某次小组合作探究小组下的成员
	 */
	List<Long> listMember(@Param("panelId") long panelId);

	/**
	 * 获取小组组长
	 */
	Map<String, Object> getLeader(@Param("panelId") long panelId);

	/**
	 * 获取学生所在小组ID
	 */
	Long getPanelId(@Param("userId") long studentId,
			@Param("releaseId") long releaseId);
}
