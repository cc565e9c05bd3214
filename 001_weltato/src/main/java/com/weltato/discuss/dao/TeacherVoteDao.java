/*
 * Declares MyBatis vote-result queries that all take a VoteResultListForm bound as form: a total
 * count, per-option tallies for plain options, works and replies, the vote's details, the users
 * who voted and their options, and the classes under a discussion.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.form.vote.VoteResultListForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TeacherVoteDao
{
	/**
	 * Returns int, so the count query must yield a value; a null result makes MyBatis throw.
	 */
	int totalVotedCount(@Param("form") VoteResultListForm form);

	List<Map<String, Object>> optionVotedStatistics(
			@Param("form") VoteResultListForm form);

	List<Map<String, Object>> optionVotedStatistics4Opus(
			@Param("form") VoteResultListForm form);

	List<Map<String, Object>> optionVotedStatistics4Relies(
			@Param("form") VoteResultListForm form);

	Map<String, Object> getVoteInfo(@Param("form") VoteResultListForm form);

	List<Long> queryTakedUserIdList(@Param("form") VoteResultListForm form);

	List<Map<String, Object>> queryTakedList(
			@Param("form") VoteResultListForm form);

	List<Long> queryTakedUserList4Show(@Param("form") VoteResultListForm form);

	List<Map<String, Object>> queryTakedUser4OptionList(
			@Param("form") VoteResultListForm form);

	List<Map<String, Object>> queryClass4DiscussionList(
			@Param("form") VoteResultListForm form);

}
