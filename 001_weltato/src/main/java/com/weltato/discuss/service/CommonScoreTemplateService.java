/*
 * Reads and stores score rules; getByType is how CommonScoreService finds the rule for a score
 * type key.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonScoreTemplateDao;
import com.weltato.discuss.entity.ScoreTemplateEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonScoreTemplateService{
    @Autowired
    private CommonScoreTemplateDao commonScoreTemplateDao;

    public ScoreTemplateEntity get(long id){
        return commonScoreTemplateDao.get(id);
    }
    
    public void add(ScoreTemplateEntity scoreTemplate){
        // Any id the caller set is replaced by the current time in milliseconds before the insert.
        scoreTemplate.setId(System.currentTimeMillis());
        commonScoreTemplateDao.add(scoreTemplate);
    }
    
    public ScoreTemplateEntity getByType(int type) {
        return commonScoreTemplateDao.getByType(type);
    }
}
