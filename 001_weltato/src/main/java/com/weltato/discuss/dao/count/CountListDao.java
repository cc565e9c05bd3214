/*
 * Declares the MyBatis mapper for per-student count records, keyed by a release id and a student
 * id. Records are created from a CountListEntity and read back with get, which binds its userId
 * argument under the name "studentId". Each update takes a CountListUpdateForm under its own
 * parameter name, so the mapping must use that prefix. updateFlowerNumber and
 * updateSendFlowerNumber share "flower", and updateCommentNumber and updateCommentOthPerson share
 * "comment". The delete methods take the release and student ids, or a RepliesEntity.
 */
package com.weltato.discuss.dao.count;

import com.weltato.discuss.entity.CountListEntity;
import com.weltato.discuss.entity.RepliesEntity;
import com.weltato.discuss.form.count.CountListUpdateForm;

import org.apache.ibatis.annotations.Param;

public interface CountListDao {
    /**
     * 新增统计记录
     *
     * @param countListEntity
     */
    void createCountList(@Param("count") CountListEntity countListEntity);

    /**
     * 获取列表
     *
     * @param releaseId
     * @param userId
     * @return
     */
    CountListEntity get(@Param("releaseId") long releaseId, @Param("studentId") long userId);

    /**
     * 修改提交数
     */
    void updateCommitNumber(@Param("commit") CountListUpdateForm countListUpdateForm);

    /**
     * 修改点赞数
     *
     * @param countListUpdateForm
     */
    void updateStarCount(@Param("star") CountListUpdateForm countListUpdateForm);

    /**
     * 修改送花数
     *
     * @param countListUpdateForm
     */
    void updateFlowerNumber(@Param("flower") CountListUpdateForm countListUpdateForm);

    /**
     * 少送花
     *
     * @param countListUpdateForm
     */
    void updateSendFlowerNumber(@Param("flower") CountListUpdateForm countListUpdateForm);

    /**
     * 评论作品数
     *
     * @param countListUpdateForm
     */
    void updateCommentNumber(@Param("comment") CountListUpdateForm countListUpdateForm);

    /**
     * 评论他人个数
     *
     * @param countListUpdateForm
     */
    void updateCommentOthPerson(@Param("comment") CountListUpdateForm countListUpdateForm);

    /**
     * The caller picks the table through tableName instead of the method fixing it, and sourceId
     * is bound beside it as the key.
     */
    CountListEntity getMap(@Param("tableName") String tableName, @Param("sourceId") long sourceId);

    /**
     * (删除范文时)
     *
     * @param releaseId
     */
    void deleteWriting(@Param("releaseId") long releaseId, @Param("studentId") long studentId);

    /**
     * 删除评论时
     */
    void deletereplies(@Param("repliesEntity") RepliesEntity repliesEntity);

    /**
     * 修改评论者信息
     */
    void deleteCommentNumber(@Param("releaseId") long releaseId, @Param("studentId") long studentId);

    /**
     * Takes the same releaseId and studentId pair as deleteCommentNumber; both are long, so
     * swapping them at a call site still compiles.
     */
    void deleteCommentOthPerson(@Param("releaseId") long releaseId, @Param("studentId") long studentId);
}
