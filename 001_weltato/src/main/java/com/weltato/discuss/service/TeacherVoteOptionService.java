/*
 * Spring service that declares list, get, save and delete operations on vote options, keyed either
 * by an entity with a page or by an id. A vote-option DAO and VoteOptionBaseService are injected
 * into it.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.TeacherVoteOptionDao;
import com.weltato.discuss.entity.VoteOptionEntity;
import com.we.core.db.page.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeacherVoteOptionService {

    @Autowired
    private TeacherVoteOptionDao teacherCommonVoteOptionDao;

    @Autowired
    private VoteOptionBaseService voteOptionBaseService;

    public Object list(VoteOptionEntity voteOptionEntity, Page page) {
        return null;
    }

    public Object get(long id) {
        return null;
    }

    public void save (VoteOptionEntity voteOptionEntity) {

    }

    public void delete(long id){

    }


}
