/*
 * Spring service for quote records. It finds a user's quote of a discussion and lists the ids of
 * discussions that quote a template. Each public method runs in the class-wide transaction
 * declared on the class.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.QuoteDao;
import com.weltato.discuss.entity.QuoteEntity;
import com.we.core.db.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 引用持久化层接口类
 */
@Service
@Transactional
public class QuoteBaseService extends BaseService<QuoteDao, QuoteEntity> {
    @Autowired
    private QuoteDao quoteDao;

    /**
     * 获取班级引用讨论信息
     * @param discussionId
     * @param currentUserId
     * @return
     */
    public QuoteEntity getByDiscussionId4CreaterId(long discussionId, Long currentUserId) {
        // currentUserId is boxed, so a null value is handed to the DAO unchanged alongside the
        // discussion id.
        return quoteDao.getByDiscussionId4CreaterId(discussionId, currentUserId);
    }

    /**
     * 根据模板Id查询引用模板讨论集合
     * @param templateId
     * @return
     */
    public List<Long> discussionIdListByTemplateId(long templateId) {
        // Returns only discussion ids, not quote entities, for the given template.
        return quoteDao.discussionIdListByTemplateId(templateId);
    }
}
