/*
 * Declares paged MyBatis queries for a teacher's discussions. Most bind a DiscussionEntity or a
 * form under the name form and return TeacherDiscussionEntity rows, while the search and
 * class-study listings return maps, and the class-study query binds its entity as discussion. One
 * query pages the discussions under a special id within a class, and one counts the activities of
 * a discussion.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.TeacherDiscussionEntity;
import com.weltato.discuss.form.discussion.DiscussionQuoteForm;
import com.weltato.discuss.form.discussion.DiscussionSearchForm;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TeacherDiscussionDao {
	
	/**
	 *获取讨论
	 */
	public List<TeacherDiscussionEntity> list(@Param("form") DiscussionEntity form, Page page);

	/**
	 * 获取已发布的讨论
	 */
	public List<TeacherDiscussionEntity> list4release(@Param("form") DiscussionEntity form, Page page);
	
	/**
	 * 获取讨论
	 */
	public List<TeacherDiscussionEntity> list4Discussion(@Param("form") DiscussionEntity form, Page page);
	
	/**
	 * 获取讨论专题
	 */
	public List<TeacherDiscussionEntity> list4Special(@Param("form") DiscussionEntity form, Page page);
	
	/**
	 * 获取讨论题目
	 */
	public List<TeacherDiscussionEntity> list4Quote(@Param("form") DiscussionQuoteForm form, Page page);

	/**
	 * 获取活动
	 */
	public List<Map<String, Object>> list4Search(@Param("form") DiscussionSearchForm form, Page page);
	
	public List<Map<String, Object>> list4ClassStudy(@Param("discussion") DiscussionEntity discussion,
            Page page);

	/**
	 * 根据专题ID找到对应的讨论
	 */
	public List<TeacherDiscussionEntity> getDiscussion4Special(@Param("specialId") long specialId,
			@Param("classId") long classId, Page page);
	
	public int getActivityNumber(long discussionId);
}
