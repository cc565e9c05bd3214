/* Stand-in for the in-house framework's generic DAO; statements a mapper XML lacks are built by CrudConfiguration. */
package com.we.core.db.dao;

import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CrudDao<E> {
    int add(E entity);

    E get(long id);

    int update(E entity);

    List<E> list(@Param("e") E example, @Param("page") Page page);

    int batchSave(List<E> list);

    int delete(long id);
}
