/*
 * Returns vote rows as plain maps by passing the VoteListForm straight to CommonVoteDao. No paging
 * object, validation or user enrichment is added here.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.CommonVoteDao;
import com.weltato.discuss.form.vote.VoteListForm;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 
 * 投票服务
 */
@Service
public class CommonVoteService {

	@Autowired
    private CommonVoteDao commonVoteDao;

    public List<Map<String, Object>> list(VoteListForm commonVoteListForm) {
        return commonVoteDao.list(commonVoteListForm);
    }

}
