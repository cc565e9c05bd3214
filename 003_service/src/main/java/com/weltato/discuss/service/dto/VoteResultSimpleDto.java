/*
 * Flat serializable record of one user's vote in a discussion: option, position, content and
 * reason.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VoteResultSimpleDto implements Serializable {

	long discussionId;

	long userId;
	//投票id
	long voteOptionId;

	//投票选项
	int voteOptionSort;
	//选项内容
	String voteOptionContent;
	//投票理由
	String reson;




}
