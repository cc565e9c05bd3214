/*
 * Records votes on a release and reports voting state. submit saves one result row per
 * comma-separated option id, marks the voter's task complete, adds one to the release's reply
 * count and sends a vote message, all in a single transaction. isVoted combines the current user's
 * existing results with the release's end time. queryStudentVoteResult joins a student's results
 * with their options and drops results whose option no longer exists.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;
import com.weltato.discuss.annotation.BehaviorLog;
import com.weltato.discuss.dao.VoteDao;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.weltato.discuss.entity.VoteResultEntity;
import com.weltato.discuss.form.vote.VoteResultAddForm;
import com.weltato.discuss.service.dto.VoteResultSimpleDto;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 投票结果service
 * 
 */
@Service
public class VoteService{

	@Autowired
	private VoteResultBaseService voteResultBaseService;
	
	@Autowired
	private VoteOptionBaseService voteOptionBaseService;

	@Autowired
	private IFetchUser fetchUser;
	
	@Autowired
	private VoteDao voteDao;
	
	@Autowired
	private ReleaseBaseService releaseBaseService;

	@Autowired
	private TaskBaseService taskBaseService;
	
	@Autowired
	private MessageService messageService;
	
	/**
	 * NUMBER is the amount added to the release's reply count on each submission, always one
	 * however many options are chosen.
	 */
	private final int NUMBER = 1;
	
	
	/**
	 * 添加投票结果
	 * @param voteResultAddForm
	 */
	@Transactional
	@BehaviorLog(value = OperTypeEnum.REPLY, filterName = "releaseId")
	public void submit(VoteResultAddForm voteResultAddForm, HttpServletRequest request) {
		String voteOptionIds = voteResultAddForm.getVoteOptionIds();
		// An empty option string is rejected before any user lookup or save.
		if(Util.isEmpty(voteOptionIds)) {
			throw ExceptionUtil.bEx("投票选项不能为空", voteOptionIds);
		}
		
		// The user id is set on the form so that every entity copied from it below carries it.
		long userId = fetchUser.getCurrentUserIdWithEx();
		voteResultAddForm.setUserId(userId);
		// The string is split on commas, so "3,5" saves two rows, for options 3 and 5. A
		// non-numeric piece makes Long.valueOf throw, and the runtime exception rolls back rows
		// already saved in this transaction.
		String[] voteOptionIdArray = voteOptionIds.split(",");
		for(String voteOptionId : voteOptionIdArray) {
			VoteResultEntity voteReturn = new VoteResultEntity();
			// Each row copies all form properties, and only the option id then differs between
			// rows.
			BeanUtil.copyProperties(voteResultAddForm, voteReturn);
			voteReturn.setVoteOptionId(Long.valueOf(voteOptionId));
			voteResultBaseService.save(voteReturn);
		}
		
		//设置任务为已完成
		taskBaseService.updateIsComplete(voteResultAddForm.getReleaseId(), userId);
		//增加答题数量
		releaseBaseService.updateTakeRepliesCount(voteResultAddForm.getReleaseId(), NUMBER);
		//应答消息
		messageService.messageVote(voteResultAddForm.getReleaseId(), voteResultAddForm.getType(), fetchUser.getCurrentUserId());
	}
	
	/**
	 * 是否参与投票
	 * @return
	 */
	public Map<String, Object> isVoted(long releaseId){
		
		Long userId = fetchUser.getCurrentUserIdWithEx();
		boolean voted = false;
		boolean over = false;
		// Any result row for this release and user counts as having voted.
		List<VoteResultEntity> voteResults = voteDao.listVoteResult(releaseId, userId);
		ReleaseEntity releaseEntity = releaseBaseService.get(releaseId);
		// A missing release throws, so the flags are never returned for an unknown release.
		ExceptionUtil.checkEmpty(releaseEntity, "发布信息不能为空");
		
		if(!Util.isEmpty(voteResults)) {
			voted = true;
		}
		
		//是否开启定时,是否到了设置的结束时间
		if(releaseEntity.isSetting() && releaseEntity.getEndTime().before(DateTimeUtil.nowDate())) {
			// Over is true only when timing is enabled and the end time has passed; with timing
			// off, a vote never ends.
			over = true;
		}
		
		Map<String, Object> map = MapUtil.map();
		map.put("voted", voted);
		map.put("over", over);
		
		return map;
	}
	
	/**
	 * 修改投票人数和未投票人数
	 * @param releaseId
	 */
	private void modifyTakeCountAndNoTakeCount(long releaseId) {
		// Both take-count figures for the release are updated in a single DAO call.
		voteDao.modifyTakeCountAndNoTakeCount(releaseId);
	}

    /**
     * 查询学生在某讨论中的投票结果(只保留选项仍存在的结果)
     * @param discussId
     * @param studentId
     * @return
     */
    public List<VoteResultSimpleDto> queryStudentVoteResult(long discussId, long studentId) {
        // If either id is judged empty by Util.isEmpty, an immutable empty list is returned
        // without querying.
        if(Util.isEmpty(discussId) || Util.isEmpty(studentId)) {
          return Collections.emptyList();
        }
        List<VoteResultEntity> list = voteResultBaseService.queryStudentVoteResult(discussId, studentId);
        if(Util.isEmpty(list)) {
          return Collections.emptyList();
        }
        List<VoteResultSimpleDto> result = new ArrayList<>();
        VoteResultSimpleDto simpleDto = null;
        VoteOptionEntity entity = null;
        for(VoteResultEntity voteResultEntity: list) {
          simpleDto = new VoteResultSimpleDto();
          simpleDto.setVoteOptionId(voteResultEntity.getVoteOptionId());
          simpleDto.setDiscussionId(voteResultEntity.getDiscussionId());
          simpleDto.setUserId(voteResultEntity.getUserId());
          simpleDto.setReson(voteResultEntity.getReason());
          // One option lookup is made for each result to fill in its sort and content.
          entity = voteOptionBaseService.get(simpleDto.getVoteOptionId());
          // Results whose option is gone are dropped. For example, results for options 3 and 9
          // with option 9 deleted return a single entry.
          if(!Util.isEmpty(entity)) {
            simpleDto.setVoteOptionSort(entity.getSort());
            simpleDto.setVoteOptionContent(entity.getContent());
            result.add(simpleDto);
          }
        }
        
        return result;
    }

	
}
