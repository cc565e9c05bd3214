/*
 * Lombok-generated accessors for a like update request, carrying the row id, user, reply and app
 * ids, a like flag, audit fields and a delete mark.
 */
package com.weltato.discuss.form.activity;

import com.weltato.discuss.entity.LikeEntity;
import com.we.core.common.util.BeanUtil;
import lombok.Data;

import java.util.Date;

@Data
public class LikeUpdateForm {
	private long id;
	/**
	 * 用户id
	 */
	private long userId;
	/**
	 * 评论id
	 */
	private long repliesId;
	/**
	 * 是否赞过
	 */
	private boolean isLike;
	/**
	 * 终端id
	 */
	private long appId;
	/**
	 * 创建者
	 */
	private long createrId;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 修改时间
	 */
	private Date updateTime;
	/**
	 * 逻辑删除标识
	 */
	private boolean deleteMark;
	/**
	 * Because the boolean field is named isLike, Lombok generates isLike() and setLike(), so bean
	 * tools see the property as like; this form is the copy source and the new LikeEntity the
	 * target.
	 */
	public LikeEntity toEntity(){
		LikeEntity likeEntity = new LikeEntity();
		BeanUtil.copyProperties(this, likeEntity);
		return likeEntity;
	}
}
