/*
 * Spring service for panel-to-content relations. It adds no methods of its own, so its operations
 * come from CrudService.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.PanelContentRelDao;
import com.weltato.discuss.entity.PanelContentRelEntity;
import com.we.core.db.service.CrudService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 评审和内容关系持久化层接口类
 */
@Service
public class PanelContentRelBaseService extends CrudService<PanelContentRelDao, PanelContentRelEntity> {
    @Autowired
    private PanelContentRelDao panelContentRelDao;
}
