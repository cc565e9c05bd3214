/*
 * Carries one reply record with its counters and timestamps. Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class RepliesDto implements Serializable{
	private long id;
	/**
	 * The Timestamp fields start as null, while the primitive ids and counts start at zero or
	 * false.
	 */
	private Timestamp  createTime;
	private Timestamp  updateTime;
	private long studentId;
	private long discussionId;
	private long releaseId;
	private long classId;
	private String content;
	private String thumbnailUrl;
	private int wordCount;
	private boolean teach;
	private boolean vote;
	private int floor;
	private int commentCount;
	private int flowerCount;
	private int starCount;
	private boolean editPhone;
}
