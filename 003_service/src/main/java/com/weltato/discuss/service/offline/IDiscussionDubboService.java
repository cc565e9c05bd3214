package com.weltato.discuss.service.offline;

import com.weltato.discuss.service.dto.CommentDto;
import com.weltato.discuss.service.dto.FlowerDto;
import com.weltato.discuss.service.dto.ReleaseDto;
import com.weltato.discuss.service.dto.RepliesDto;
import com.weltato.discuss.service.dto.TaskDto;
import com.weltato.discuss.service.dto.VoteResultSimpleDto;

import java.util.List;

/**
 * The discussion and user ids are primitive longs, so they cannot be null. The list4 queries take
 * a list of user ids and return one flat list. listByStudentId takes a boxed id, with its start
 * and end bounds passed as strings.
 */
public interface IDiscussionDubboService {
	/**
	 *获得学生投票结果
	 * @param discussionId
	 * @param userId
	 * @return
	 */
	List<VoteResultSimpleDto> queryStudentVoteResult(long discussionId,long userId);
	/**
	 *查询班级参与的发布讨论
	 * @param discussionId
	 * @param classId
	 * @return
	 */
	ReleaseDto queryDiscussionClassReleaseDto(long discussionId, long classId);

	/**
	 * 查询 学生的回复
	 * @param szUserId
	 * @return
	 */
	List<RepliesDto> list4Replies( List<Long>szUserId);

	/**
	 * 查询 学生的评论信息
	 * @param szUserId
	 * @return
	 */
	List<CommentDto> list4Comment(List<Long>szUserId);
    /**
     * 查询 学生鲜花信息
     * @param szUserId
     * @return
     */
	List<FlowerDto> list4Flower( List<Long>szUserId);

	/**
	 * 返回学生
	 * @param studentId
	 * @return
	 */
   public List<TaskDto> listByStudentId(Long studentId,String start,String end);
}
