/*
 * Serializable bean with FlowerEntity's five fields plus id and both timestamps, its accessors
 * generated by Lombok @Data.
 */
package com.weltato.discuss.service.dto;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

@Data
public class FlowerDto implements Serializable{
	private long id;
	private Timestamp  createTime;
	private Timestamp  updateTime;
	private long sourceId;
	private int sourceType;
	private int count;
	private String content;
	private long userId;
}
