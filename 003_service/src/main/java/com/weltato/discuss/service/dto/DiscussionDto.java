/*
 * Carries a discussion's settings between layers. Lombok @Data generates its accessors, equals,
 * hashCode and toString, and Serializable lets it be written as a byte stream.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiscussionDto implements Serializable{
	/**
	 * The ids are primitive longs, so an unset id reads as zero rather than null.
	 */
	private long userId;
	private long subjectId;
	private String title;
	private String intro;
	private int sharedRange;
	private int quoteCount;
	private int type;
	private boolean release;
	private int classCount;
	private boolean same;
	private long specialId;
	private boolean multi;
	private int mostOption;
	private int sourceType;
	private long schoolId;
	private long districtId;
	private long discussionId;
	private String introduction;
	private long classId;
	private boolean editPhone;
}
