/*
 * Declares MyBatis operations on a follow link between a user and the user they follow: a lookup,
 * a cancellation, and a read and an update driven by a form.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.AttentionEntity;
import com.we.base.favor.form.FocusAddForm;

import org.apache.ibatis.annotations.Param;

public interface AttentionDao
{
	public AttentionEntity isFocus(@Param("userId") long userId,
			@Param("beFollowerId") long beFollowerId);

	public void cancelFocus(@Param("userId") long userId,
			@Param("beFollowerId") long beFollowerId);

	AttentionEntity get(@Param("form")FocusAddForm form );

	void update(@Param("form")FocusAddForm form);

}
