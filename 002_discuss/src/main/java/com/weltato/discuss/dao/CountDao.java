package com.weltato.discuss.dao;

import com.weltato.discuss.parameter.CountParameter;

import org.apache.ibatis.annotations.Param;

/**
 * 关于次数的操作
 * join_count   参与人数
 */
public interface CountDao {

    void update(CountParameter parameter);

    /**
     * Each method takes the whole parameter object; the SQL reads its properties by name.
     */
    void increase(CountParameter parameter);

    void switched(CountParameter parameter);

    /**
     * 根据表名和 Id 获取记录条数
     * @param id
     * @param tableName
     * @return
     */
    int getCount(@Param("releaseId") long id,@Param("userId") long userId,@Param("tableName") String tableName);
}
