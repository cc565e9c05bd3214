/*
 * CRUD mapper for dictionary entries, adding a parameterless query that loads them all.
 */
package com.weltato.discuss.dao;

import com.weltato.discuss.entity.DictionaryEntity;
import com.we.core.db.dao.CrudDao;

import java.util.List;

public interface DictionaryDao extends CrudDao<DictionaryEntity>{
  List<DictionaryEntity> listAll();
}
