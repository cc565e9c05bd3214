/*
 * Awards points to a user for an action. add validates its input, loads the score rule for the
 * type, and stops silently when a per-day or a per-source limit would be passed; otherwise it
 * builds the score from the rule, stores it, and then runs the message step for positive scores
 * that are not practice marks. The getTotalScore overloads all build one filter map for the DAO,
 * leaving unused filters null.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonScoreDao;
import com.weltato.discuss.entity.ScoreEntity;
import com.weltato.discuss.entity.ScoreTemplateEntity;
import com.weltato.discuss.enums.ScoreTypeEnum;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonScoreService{
    
    @Autowired
    private CommonScoreDao commonScoreDao;
    
    @Autowired
    private CommonScoreTemplateService commonScoreTemplateService;
    
    @Autowired
    private UserBaseService userBaseService;

    public ScoreEntity get(long id){
        return commonScoreDao.get(id);
    }
    
    /**
     * Throws when sourceId or type is empty, the user does not exist, or no rule exists for
     * type.key(); a limit hit returns without storing anything and without an error.
     */
    public void add(long userId, String sourceId, ScoreTypeEnum type, Float score) {
        ExceptionUtil.checkEmpty(sourceId, "来源id不允许为空");
        ExceptionUtil.checkEmpty(type, "积分类型不允许为空");
        
        UserEntity userEntity = userBaseService.get(userId);
        ExceptionUtil.checkEmpty(userEntity, "用户信息不存在");
        
        ScoreTemplateEntity scoreTemplate = commonScoreTemplateService.getByType(type.key());
        ExceptionUtil.checkEmpty(scoreTemplate, "没有对应的积分规则，添加积分失败");
        
        // The per-day limit is checked first; the per-source limit is only queried when the
        // per-day check passes.
        if (isLimit4Date(userId, scoreTemplate, score) || 
                isLimit4Sameone(userId, sourceId, scoreTemplate, score)) {
            return;
        }
        
        // The rule builds the stored entity from userId, sourceId and the given score, and the
        // message check reads the score from that entity, not from the argument.
        ScoreEntity createScore = scoreTemplate.createScore(userId, sourceId, score);
        commonScoreDao.add(createScore);  
        if(!isNeedSendMessage(type, createScore)){
            return;
        }
        sendMessage4student(userId, type, createScore.getScore());
    }

    private boolean isNeedSendMessage(ScoreTypeEnum type, ScoreEntity createScore) {
        // For example, a stored score of 0 gives no message, and a PRACTICE_MARK of 5 also gives
        // none.
        return createScore.getScore() > 0 && type != ScoreTypeEnum.PRACTICE_MARK;
    }
    
    /**
     *  学生获得积分提醒
     */
    private void sendMessage4student(long userId, ScoreTypeEnum type, Float score) {
        if(Util.isEmpty(userId)) 
            return;
        
        List<String> otherDescs = CollectionUtil.list(new String[0]);
        otherDescs.add(type.value());
        otherDescs.add(ConvertUtil.obj2str(score));
    }
    
    /**
     * This helper and the team-journal and comment helpers pass 0F; only add4PracticeMark passes a
     * caller's score.
     */
    public void add4PersonalJournal(long userId, String sourceId) {
        add(userId, sourceId, ScoreTypeEnum.PUBLISH_PERSONAL_JOURNAL, 0F);
    }
    
    public void add4TeamJournal(long userId, String sourceId) {
        add(userId, sourceId, ScoreTypeEnum.PUBLISH_PRACTICE_JOURNAL, 0F);
    }
    
    public void add4PracticeMark(long userId, String sourceId, float score) {
        add(userId, sourceId, ScoreTypeEnum.PRACTICE_MARK, score);
    }  
    
    public void add4CommentJournal(long userId, String sourceId) {
        add(userId, sourceId, ScoreTypeEnum.COMMENT_JOURNAL, 0F);
    }
    
    // 同一个动作超限制
    private boolean isLimit4Sameone(
            long userId, String sourceId, ScoreTemplateEntity scoreTemplate, Float score) {
        if(!scoreTemplate.isLimit4SameoneScore()){
            return false;
        }        
        
        // Sums the user's earlier scores for this sourceId and rule type, with no date range.
        float totalScore = getTotalScore(userId, sourceId, scoreTemplate.getType(), null, null);
        if(scoreTemplate.isBeyond4SameoneScore(totalScore, score)){
            return true;
        }
        
        return false;
    }
    
    /**
     * Every key is always put, with null for filters the caller leaves out; how nulls are read is
     * up to the DAO query.
     */
    private float getTotalScore(
            long userId, String sourceId, Integer type, Date beginDate, Date endDate) {
        Map<String, Object> map = MapUtil.map();
        map.put("userId", userId);
        map.put("type", type);
        map.put("sourceId", sourceId);
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        
        return commonScoreDao.getTotalScore(map);
    }
    
    public float getTotalScore(long userId, String sourceId, Integer type) {
        return getTotalScore(userId, sourceId, type, null, null);
    }
    
    public float getTotalScore(long userId) { 
        return getTotalScore(userId, null, null, null, null);
    }
    
    public float getTotalScore(long userId, Date beginDate, Date endDate) {
        return getTotalScore(userId, null, null, beginDate, endDate);
    }    
    
    // 指定天数超积分限制
    private boolean isLimit4Date(
            long userId, ScoreTemplateEntity scoreTemplate, Float score) {
        if(!scoreTemplate.isLimit4DateScore()){
            return false;
        }
        // The per-day total is filtered by user and rule type only.
        float totalScore = getTotalScore4CurrentDate(userId, scoreTemplate.getType());
        if(scoreTemplate.isBeyond4DateScore(totalScore, score)){
            return true;
        }
        
        return false;
    }
    
    private float getTotalScore4CurrentDate(long userId, Integer type) {
        Map<String, Object> map = MapUtil.map();
        map.put("userId", userId);
        map.put("type", type);
        
        return commonScoreDao.getTotalScore4CurrentDate(map);
    }
    
    public void deleteBySourceId(long sourceId) {
        commonScoreDao.deleteBySourceId(sourceId);
    }
    
    // 已有积分且分值不同时需要更新
    private boolean isNeedUpdate(ScoreEntity scoreEntity, float score) { 
        return !Util.isEmpty(scoreEntity) && scoreEntity.getScore() != score;
    }

}
