package com.weltato.discuss.dto.offline;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ReleaseDTO extends BaseDTO{

	 private long discussionId; // 讨论ID
	 private long classId; // 班级ID
	 private long groupId; // 上级分组的id
	 private int markType; // 批注类型
	 private int discussType; // 讨论类型
	 private int type;
	 private int commentCount; // 意见数
	 private int teachCount; // 教师评论数
	 private int viewCount; // 浏览数
	 private boolean allowDelete; // 是否允许讨论被删除
	 private int  notTakeCount; // 未接题数
	 private int  takeCount; // 接题数
	 private int voteCount; // 投票选项个数
	 private boolean radio; // 是否单选
	 private boolean voteReason; // 是否要填写投票理由
	 private Date  endTime; // 投票结束时间
	 private boolean setting; // 是否有权限对意见进行设置
	 private boolean appoint; // 是否有权限对意见进行指定
	 private Date  releaseTime; // 发布时间
	 private int visibleRange; // 可视范围
	 private int  repliesCount; // 回复数
	 private boolean  close; // 是否关闭
	 private boolean isClose; // 是否关闭

	 private List<RepliesDTO> repliesList;

	 // type 映射到 discussType
	 public int getType() {
		 return discussType;
	 }

	 public void setType(int type) {
		 this.discussType = type;
	 }

	 /**
	  * Returns the isClose field, not close. setClose(boolean) is the method that writes isClose.
	  */
	 public boolean isClose() {
		return isClose;
	 }

	 public void setClose(boolean close) {
		this.isClose = close;
	 }

}
