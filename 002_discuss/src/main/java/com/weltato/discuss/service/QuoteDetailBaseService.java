/*
 * Service for quote detail records: it inherits BaseService's generic operations over
 * QuoteDetailDao and adds one paged query, and the class-level @Transactional wraps each public
 * method in a Spring transaction.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.QuoteDetailDao;
import com.weltato.discuss.entity.QuoteDetailEntity;
import com.we.core.db.page.Page;
import com.we.core.db.service.BaseService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class QuoteDetailBaseService extends BaseService<QuoteDetailDao, QuoteDetailEntity> {

    @Autowired
    private QuoteDetailDao quoteDetailDao;

    /**
     * Both the discussion id list and the Page go to the DAO unchanged, and each row it builds
     * comes back as a column-to-value map.
     */
    public List<Map<String, Object>> listBydiscussionIdList(List<Long> discussionIdList, Page page) {
        return quoteDetailDao.listBydiscussionIdList(discussionIdList, page);
    }
}
