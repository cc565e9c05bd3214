/*
 * Declares MyBatis mapper queries for class-level learning statistics, mostly driven by a
 * LearnSpecialListForm bound as "form". They cover the class participation average, per-student
 * count lists, a student's works list, activity, reply, vote and writing counts, and genre
 * distribution. Most return a single number or rows of maps that the caller combines.
 * getWriteGenre takes the genre ids as one String, and getActivityNumber takes only a teacher id.
 */
package com.weltato.discuss.dao.count;

import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.form.count.LearnSpecialListForm;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * getStudentCountList is overloaded, with and without a Page. activityParRepliesOrOpus and
 * commentCount take the table name from the caller, so one method counts over different tables.
 */
public interface LearnSpecialCountDao {

    /**
     * 查询班级参与率
     *
     * @return
     */
    Map<String, String> getClassAverage(@Param("form") LearnSpecialListForm form);
    /**
     * 获取统计表
     */
    List<CountListEntity> getStudentCountList(@Param("form") LearnSpecialListForm form, Page page);

    /**
     * 获取统计表
     */
    List<CountListEntity> getStudentCountList(@Param("form") LearnSpecialListForm form);

    /**
     * (学生)获取作文列表
     *
     * @param form
     * @return
     */
    List<Map<String, Object>> getStudentWorksList(@Param("form") OpusStatisticListForm form, Page page);

    /**
     * 活动参与数
     *
     * @param form
     * @return
     */
    long activityParRepliesOrOpus(@Param("form") LearnSpecialListForm form, @Param("tableName") String tableName);

    /**
     * 回复参与数
     *
     * @param form
     * @return
     */
    long commentCount(@Param("form") LearnSpecialListForm form, @Param("tableName") String tableName);
    /**
     * 投票人数
     *
     * @param form
     * @return
     */
    long voteCount(@Param("form") LearnSpecialListForm form);

    /**
     * 获取班级总目标-活动数
     * @param form
     * @return
     */
    long getActiveCount(@Param("form") LearnSpecialListForm form);

    /**
     * 作文数
     * @param form
     * @return
     */
    long writeCount(@Param("form") LearnSpecialListForm form);

    /**
     * 文章体裁分类
     * @param form
     * @return
     */
    List<Map<String,Long>> writeGenreDistribution(@Param("form") LearnSpecialListForm form);

    /**
     * 获取文体名称
     * @param genreIds
     * @return
     */
    List<String> getWriteGenre(@Param("genreIds") String genreIds);
    /**
     * 获取目标活动数
     */
    int getActivityNumber(long teacherId);

}
