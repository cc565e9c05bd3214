package com.weltato.discuss.word.dao;

import com.weltato.discuss.word.form.ExportListForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/***
 * 导出word涉及到的主回的实体dao
 *
 */
public interface ExportWordDao {


    /**
     * 列出学生作品回复
     */
    List<Map<String, Object>>  list4Opus(@Param("export")ExportListForm exportListForm);
    /**
     * 列出所有学生回复
     */
    List<Map<String, Object>> list4Replies(@Param("export")ExportListForm exportListForm);

    /**
     * 词条回复的评论
     */
    List<Map<String,Object>> list4Comment(long sourceId);
}
