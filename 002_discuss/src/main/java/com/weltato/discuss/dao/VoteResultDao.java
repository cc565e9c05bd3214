package com.weltato.discuss.dao;

import com.weltato.discuss.entity.VoteResultEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VoteResultDao extends CrudDao<VoteResultEntity> {


    /**
     * 批量更新投票表
     * @param list
     */
    void batchUpdate(List<Long> list);

    /**
     * 通过讨论和用户id查询投票
     * @param releaseId
     * @param studentId
     * @return
     */
    List<VoteResultEntity> getByReleaseId4UserId(@Param("releaseId") long releaseId,@Param("userId") long studentId);


    /**
     *
     * 根据发布的id批量删除
     * @param list
     */
    void batchDelete(@Param("list") List<Long> list);

    /**
     * 查询学生的投票详情
     * @param discussId
     * @param studentId
     * @return
     */
    List<VoteResultEntity> queryStudentVoteResult(@Param("discussId") long discussId,@Param("studentId") long studentId);

}
