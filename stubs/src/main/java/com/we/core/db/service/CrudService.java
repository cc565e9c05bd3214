/* Stand-in for the in-house framework's generic service over a CrudDao. */
package com.we.core.db.service;

import com.we.core.db.dao.CrudDao;
import com.we.core.db.entity.BaseEntity;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.sso.client.util.SessionLocal;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class CrudService<D extends CrudDao<E>, E extends BaseEntity> {
    @Autowired
    protected D dao;
    @Autowired
    protected IIdGen idGen;

    public E get(long id) {
        return dao.get(id);
    }

    /** Inserts when the id is 0 or has no row yet, else updates the set fields. */
    @Transactional
    public E save(E entity) {
        if (entity.getId() != 0 && dao.get(entity.getId()) != null) {
            entity.preUpdate();
            dao.update(entity);
            return entity;
        }
        prepare(entity);
        dao.add(entity);
        return entity;
    }

    @Transactional
    public int delete(long id) {
        return dao.delete(id);
    }

    public List<E> list(E example, Page page) {
        return dao.list(example, page);
    }

    @Transactional
    public int batchSave(List<E> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        list.forEach(this::prepare);
        return dao.batchSave(list);
    }

    private void prepare(E entity) {
        if (entity.getId() == 0) {
            entity.setId(idGen.getId());
        }
        if (entity.getCreateTime() == null) {
            entity.preInsert();
        }
        if (entity.getCreaterId() == 0 && SessionLocal.getUser() != null) {
            entity.setCreaterId(SessionLocal.getUser().getId());
        }
    }
}
