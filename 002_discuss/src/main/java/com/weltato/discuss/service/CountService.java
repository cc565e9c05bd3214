/*
 * Shared counter service for counts and flags kept on source rows. Each method builds a
 * CountParameter, which validates the ids and resolves the table name from the source type. It
 * then hands that parameter to one of three CountDao operations: increase for numeric steps,
 * update for the star count, and switched for boolean columns. Column names come from
 * CountColumTypeEnum, except in switched, increaseCount and decreaseCount, which take them from
 * the caller. getCount alone bypasses CountParameter.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CountDao;
import com.weltato.discuss.enums.CountColumTypeEnum;
import com.weltato.discuss.enums.CountSourceTypeEnum;
import com.weltato.discuss.interfaces.ISource;
import com.weltato.discuss.parameter.CountParameter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 统计计数公共类
 */
@Service
public class CountService {

	/**
	 * The only collaborator; every method delegates to it.
	 */
	@Autowired
	private CountDao countDao;
	
	/** 插入自增的正整形  */
	private final int INCREASE_COUNT = 1;
	/**
	 * The decrement amount. decreaseCount sends it through countDao.increase, so one DAO method
	 * serves both directions.
	 */
	private final int DECREASE_COUNT = -1;
	
	/** 给某个ID的作品更新花朵数 */
	@Transactional(readOnly = false)
	public void updateFlowerCount (ISource source, int count) {
		// Goes through countDao.increase with the caller's count, unlike updateStarCount, which
		// uses countDao.update.
		countDao.increase(CountParameter.buildParameter(source, CountColumTypeEnum.FLOWER.value() , count));
	}
	
	/** 给某个作品更新星星数量 */
	@Transactional(readOnly = false)
	public void updateStarCount (ISource source, int count) {
		// Same parameter shape as the flower update, but routed to countDao.update.
		countDao.update(CountParameter.buildParameter(source, CountColumTypeEnum.STAR.value() , count));
	}
	
	/** 给来源增加一条浏览数量的记录 */
	@Transactional(readOnly = false)
	public void increaseViewCount (long sourceId, int sourceType) {
		// The numeric-id form: both ids are checked inside buildParameter and the step is fixed at
		// one.
		countDao.increase(CountParameter.buildParameter(sourceId, sourceType, CountColumTypeEnum.VIEW.value(), INCREASE_COUNT));
	}
	
	/** 给来源增加一条浏览数量的记录 */
	@Transactional(readOnly = false)
	public void increaseViewCount (ISource source) {
		// The ISource form: valid() runs on the source before the same one-step increase.
		countDao.increase(CountParameter.buildParameter(source, CountColumTypeEnum.VIEW.value(), INCREASE_COUNT));
	}
	
	/** 给来源增加一条评论数量的记录 */
	@Transactional(readOnly = false)
	public void increaseCommentCount (long sourceId, int sourceType) {
		countDao.increase(CountParameter.buildParameter(sourceId, sourceType, CountColumTypeEnum.COMMENT.value(), INCREASE_COUNT));;
	}
	
	/** 给来源增加一条评分数量的记录 */
	@Transactional(readOnly = false)
	public void increaseMarkCount (long sourceId, int sourceType) {
		countDao.increase(CountParameter.buildParameter(sourceId, sourceType, CountColumTypeEnum.MARK.value(), INCREASE_COUNT));
	}
	
	/** 给发布对应编号的记录增加一条回复数量的记录 */
	@Transactional(readOnly = false)
	public void updateRepliesCount (long sourceId, int count) {
		// The source type is fixed to the RELEASE entry, so sourceId must be a release id; the
		// amount is whatever the caller passes.
		countDao.increase(CountParameter.buildParameter(sourceId, CountSourceTypeEnum.RELEASE.intKey(), CountColumTypeEnum.REPLIES_COUNT.value(), count));
	}
	
	/** 更新一条记录是否已阅  */
	public void updateTeach (ISource source, boolean teach) {
		// The boolean lands in CountParameter.state, so the DAO's switched operation writes the
		// flag rather than stepping a number.
		countDao.switched(CountParameter.buildParameter(source, CountColumTypeEnum.TEACH.value() , teach));
	}
	
	/** 更新投票是否针对回复或者投票 */
	public void updateVote (ISource source, boolean vote) {
		countDao.switched(CountParameter.buildParameter(source, CountColumTypeEnum.VOTE.value(), vote));
	}
	
	/** 更新发布是否结束 */
	public void updateEndState (long releaseId, boolean state) {
		// Like updateRepliesCount, this pins the source type to RELEASE and targets the IS_CLOSE
		// column.
		countDao.switched(CountParameter.buildParameter(releaseId, CountSourceTypeEnum.RELEASE.intKey(), CountColumTypeEnum.IS_CLOSE.value(), state));
	}
	
	/** 给来源设置已阅读的记录（发布模块）  */
	public void switched (long sourceId, int sourceType, String columnName, boolean state){
		// Generic flag setter: the column name is taken verbatim from the caller, unlike the
		// enum-backed methods above.
		countDao.switched(CountParameter.buildParameter(sourceId, sourceType, columnName, state));
	}
	
	/** 给指定表的对应列号的自增操作 */
	@Transactional(readOnly = false)
	public void increaseCount (long sourceId, int sourceType, String columName) {
		// The column name is caller-supplied; the table still comes from the source type.
		countDao.increase(CountParameter.buildParameter(sourceId, sourceType, columName, INCREASE_COUNT));
	}
	/** 给指定表的对应列号的自减操作 */
	@Transactional(readOnly = false)
	public void decreaseCount (long sourceId, int sourceType, String columName) {
		// The table is resolved the same way as in increaseCount, with a step of minus one.
		countDao.increase(CountParameter.buildParameter(sourceId, sourceType, columName, DECREASE_COUNT));
	}
	
	/** 查询对应表的数量 */
	public int getCount (long releaseId, long userId, String tableName) {
		// Skips CountParameter entirely, so the table name is passed straight to the DAO and no id
		// is checked here.
		return countDao.getCount(releaseId, userId, tableName);
	}
	
}
