package com.weltato.discuss.dao;

import com.weltato.discuss.form.StudentStatisticListForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Both statistic queries take the same form, bound as form; the getISCompletes methods take a
 * release id, bound as releaseId.
 */
public interface StudentStatisticDao
{
	/**
	 * 根据学生ID，开始时间，结束时间获取班级总人数，已完成人数，学生完成率
	 * 
	 * @param form
	 */
	Map<String, Object> getStudentStatisticInfo(
			@Param("form") StudentStatisticListForm form);

	/**
	 * 根据学生班级ID，开始时间，结束时间获取班级总人数，完成人数，班级完成率
	 * 
	 * @param form
	 */
	Map<String, Object> getStudentStatisticInfo4Average(
			@Param("form") StudentStatisticListForm form);

	/**
	 * 获取学生讨论的回复id
	 */
	List<Long> getISCompletesReplies(@Param("releaseId") long releaseId);

	/**
	 * 获取学生讨论的作品id
	 */
	List<Long> getISCompletesOpus(@Param("releaseId") long releaseId);

	/**
	 * 获取学生讨论的观点id
	 */
	List<Long> getISCompletesViewpoint(@Param("releaseId") long releaseId);

	/**
	 * 获取学生讨论的结论id
	 */
	List<Long> getISCompletesConclusion(@Param("releaseId") long releaseId);

	/**
	 * 获取学生讨论的投票id
	 */
	List<Long> getISCompletesVoteResult(@Param("releaseId") long releaseId);

}
