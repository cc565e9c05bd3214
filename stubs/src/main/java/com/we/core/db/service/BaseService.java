/* Stand-in for the in-house framework's generic service over a BaseMapper; add gives a row without an author the signed-in user. */
package com.we.core.db.service;

import com.we.core.db.base.BaseMapper;
import com.we.core.db.entity.BaseEntity;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.sso.client.util.SessionLocal;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class BaseService<D extends BaseMapper<E>, E extends BaseEntity> {
    @Autowired
    protected D dao;
    @Autowired
    protected IIdGen idGen;

    @Transactional
    public E add(E entity) {
        if (entity.getId() == 0) {
            entity.setId(idGen.getId());
        }
        entity.preInsert();
        if (entity.getCreaterId() == 0 && SessionLocal.getUser() != null) {
            entity.setCreaterId(SessionLocal.getUser().getId());
        }
        return dao.insert(entity) > 0 ? entity : null;
    }

    @Transactional
    public List<E> add(List<E> list) {
        list.forEach(this::add);
        return list;
    }

    public E get(long id) {
        return dao.selectByPrimaryKey(id);
    }

    /** Writes the set fields only; null when no row has the id. */
    @Transactional
    public E update(E entity) {
        entity.preUpdate();
        return dao.updateByPrimaryKeySelective(entity) > 0 ? entity : null;
    }

    @Transactional
    public int delete(long id) {
        return dao.deleteByPrimaryKey(id);
    }

    public List<E> list(E example, Page page) {
        return dao.select(example, page);
    }

    @Transactional
    public int batchSave(List<E> list) {
        add(list);
        return list.size();
    }
}
