/*
 * MyBatis mapper for basic statistics lookups: per-student counts for a CountListForm bound as
 * "countList", taken with a Page, and a student's name and class id by student id. It also deletes
 * and batch-saves write-genre links, and its doc comment says the delete's id is a release id.
 */
package com.weltato.discuss.dao.count;

import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.WriteGenreEntity;
import com.weltato.discuss.form.count.CountListForm;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * getClassId returns a primitive long, so its query must yield a value for the given student;
 * MyBatis cannot map a missing result to a primitive.
 */
public interface StatisticsBaseDao {
    /**
     * 获取班级下学生统计数据
     *
     * @param countList
     * @return
     */
    List<CountListEntity> getStudentsCountList(@Param("countList") CountListForm countList, Page page);

    /**
     * 根据id获取学生昵称
     * @return
     */
    String getStudentNameByStudentId(long studentId);

    /**
     * 获取班级id
     * @param studentId
     * @return
     */
    long getClassId(long studentId);

    /**
     * 删除文体对应
     * @param id releaseId
     */
    void deleteWriteGenre(long id);

    /**
     * 保存文体
     * @param writeGenres
     */
    void batchSaveWriteGenre(List<WriteGenreEntity> writeGenres);
}
