/*
 * Serializable bean of a comment's columns, its getters, setters, equals and hashCode generated by
 * Lombok @Data.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class CommentDto implements Serializable{
	private long id;
	private Timestamp  createTime;
	private Timestamp  updateTime;
	private long createrId;
	private long sourceId;
	private int sourceType;
	private String content;
	private int flowerCount;
}
