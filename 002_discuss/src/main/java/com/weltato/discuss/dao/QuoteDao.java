/*
 * MyBatis mapper for quotes of discussions and the discussions tied to a template.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.QuoteEntity;
import com.we.core.db.base.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QuoteDao extends BaseMapper<QuoteEntity> {
    /**
     * currentUserId is a boxed Long and may be null, unlike discussionId.
     */
    QuoteEntity getByDiscussionId4CreaterId(@Param("discussionId") long discussionId, @Param("currentUserId") Long currentUserId);

    /**
     * 获取模板对应的自由讨论集合
     * @param templateId 模板Id
     * @return
     */
    List<Long> discussionIdListByTemplateId(@Param("templateId") long templateId);

}
