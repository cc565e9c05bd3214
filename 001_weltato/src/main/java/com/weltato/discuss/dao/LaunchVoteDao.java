/*
 * Declares MyBatis operations for votes launched in a class: listing works and replies under vote
 * from a form, cancelling their vote status from a release form, and listing launched votes for a
 * discussion and class.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.form.vote.LaunchVoteListForm;
import com.weltato.discuss.form.vote.ReleaseAddForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface LaunchVoteDao {

	/**
	 * 查看对应班级下所有的投票作品
	 * 
	 * @param form
	 */
	List<Map<String, Object>> queryOpus4VoteList(
			@Param("form") LaunchVoteListForm form);

	/**
	 * 查看对应班级下所有的投票回复
	 * 
	 * @param form
	 */
	List<Map<String, Object>> queryReplies4VoteList(
			@Param("form") LaunchVoteListForm form);

	void cancelRepliesVoteStatus(@Param("form") ReleaseAddForm form);

	void cancelOpusVoteStatus(@Param("form") ReleaseAddForm form);

	List<Map<String, Object>> listLaunchVote(@Param("discussId") long discussId,
			@Param("classId") long classId);

}
