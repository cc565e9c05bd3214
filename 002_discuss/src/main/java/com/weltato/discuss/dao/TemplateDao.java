/*
 * Mapper built on BaseMapper for TemplateEntity that sets a template's release flag, pages
 * template lists filtered by subject, grade type, type and title, loads one template's detail as a
 * map, and adjusts its quote count.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.TemplateEntity;
import com.we.core.db.base.BaseMapper;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TemplateDao extends BaseMapper<TemplateEntity> {

    int release(@Param("templateId") long templateId,@Param("release") boolean release);

    List<Map<String,Object>> listByForm(@Param("subjectId") long subjectId, @Param("gradeType") int gradeType, @Param("type") int type, @Param("title") String title, Page page);

    Map<String,Object> detail(@Param("templateId") long templateId);

    /**
     * The teacher listing adds the isTime and isCount int flags to the listByForm filters.
     */
    List<Map<String,Object>> list4teacher(@Param("subjectId") long subjectId, @Param("gradeType") int gradeType, @Param("type") int type, @Param("title") String title,@Param("isTime") int isTime,@Param("isCount") int isCount, Page page);


    /**
     * As with other MyBatis updates, the int returned is the affected-row count.
     */
    int updateQuoteCount(@Param("templateId") long templateId,@Param("number") int number);
}
