package com.weltato.discuss.dao;

import com.weltato.discuss.entity.VoteOptionEntity;
import com.weltato.discuss.entity.VoteResultEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VoteDao
{
	/**
	 * userId is a Long, so null can be passed.
	 */
	List<VoteResultEntity> listVoteResult(@Param("releaseId") long releaseId,
			@Param("userId") Long userId);

	/**
	 * 针对上一环节直接过来的讨论修改参与度和未参与度
	 * 
	 * @param releaseId
	 */
	void modifyTakeCountAndNoTakeCount(@Param("releaseId") long releaseId);

	List<VoteOptionEntity> listVoteBydiscussionIdList(
			@Param("discussionIdList") List<Long> discussionIdList);

	/**
	 * Takes release ids, bound as releaseIdList.
	 */
	List<VoteResultEntity> listVoteResultByReleaseIdList(
			@Param("releaseIdList") List<Long> releaseIdList);
}
