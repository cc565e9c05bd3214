/*
 * MyBatis mapper for quote details, with a paged listing over several discussions.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.QuoteDetailEntity;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface QuoteDetailDao extends BaseMapper<QuoteDetailEntity>  {

    /**
     * Discussion ids are bound as list, and the Page argument carries the paging.
     */
    List<Map<String,Object>> listBydiscussionIdList(@Param("list") List<Long> discussionIdList, Page page);
}
