/* Stand-in for the in-house framework's annotation-driven mapper; statements are built by CrudConfiguration. */
package com.we.core.db.base;

import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BaseMapper<E> {
    int selectCount(E example);

    int insert(E entity);

    int updateByPrimaryKey(E entity);

    int updateByPrimaryKeySelective(E entity);

    int deleteByPrimaryKey(Object key);

    E selectByPrimaryKey(Object key);

    List<E> select(@Param("e") E example, @Param("page") Page page);
}
