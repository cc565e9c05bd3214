/*
 * Spring service that exposes the generic CrudService operations for RecoveryEntity over
 * RecoveryDao, adding no methods of its own.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.RecoveryDao;
import com.weltato.discuss.entity.RecoveryEntity;
import com.we.core.db.service.CrudService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecoveryBaseService extends CrudService<RecoveryDao, RecoveryEntity> {
    @Autowired
    private RecoveryDao recoveryDao;
}
