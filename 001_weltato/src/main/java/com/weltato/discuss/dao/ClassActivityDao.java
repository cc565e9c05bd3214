/*
 * Declares MyBatis counting queries for a class's activity, each taking the same
 * ClassActivityListForm bound as form; the genre count also takes a genre id, and the release
 * listing returns rows of Long values.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.form.clazz.ClassActivityListForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ClassActivityDao
{

	int getTotalactivityCount(@Param("form")ClassActivityListForm form );

	int getActivityCount4Type(@Param("form")ClassActivityListForm form );

	long getWordCount(@Param("form")ClassActivityListForm form );

	int getOpusCount4Genre(@Param("form")ClassActivityListForm form,
			@Param("genreId")String genreId);

	/**
	 * These monthly counts return Integer, so a query with no row hands the caller null, while the
	 * int and long counts above would make MyBatis throw instead.
	 */
	Integer getRepliesCount4Month(@Param("form")ClassActivityListForm form );

	Integer getOpusCount4Month(@Param("form")ClassActivityListForm form );

	Integer getVoteCount4Month(@Param("form")ClassActivityListForm form );

	Integer getCommentCount4Month(@Param("form")ClassActivityListForm form );

	Integer getWordsCount4Month(@Param("form")ClassActivityListForm form );

	Integer getActivityCount4TypeAndWeek(@Param("form")ClassActivityListForm form );

	List<Map<String, Long>> listReleases4Class(@Param("form")ClassActivityListForm form );

}
