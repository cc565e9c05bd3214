/*
 * Declares MyBatis operations on community posts: a paged list filtered by a form, lookups of a
 * post and its options by release id, and three updates that take the same
 * StudentCommunityUpdateForm bound as form.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.form.CommunityListForm;
import com.weltato.discuss.form.StudentCommunityUpdateForm;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonCommunityDao {
	
	public List<Map<String, Object>> list(@Param("form") CommunityListForm form, Page page);

	public Map<String, Object> get(@Param("releaseId") long releaseId);
	
	public void updateStudentCommunityDiscussion(@Param("form") StudentCommunityUpdateForm form);
	
	public void updateStudentCommunityRelease(@Param("form") StudentCommunityUpdateForm form);
	
	public List<Map<String, Object>> listOptions(@Param("releaseId") long releaseId);
	
	public void  updateContent(@Param("form") StudentCommunityUpdateForm form);
}
