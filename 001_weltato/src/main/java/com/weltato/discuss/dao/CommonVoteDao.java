/*
 * Lists votes as maps from a VoteListForm passed without a @Param name.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.form.vote.VoteListForm;

import java.util.List;
import java.util.Map;

public interface CommonVoteDao {
	
	/**
	 * 获取投票
	 */
	public List<Map<String, Object>> list(VoteListForm form);
	
	
	

}
