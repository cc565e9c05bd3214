/*
 * Spring service for review panels. Besides the CrudService operations, it lists the panels of one
 * group through PanelDao.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.PanelDao;
import com.weltato.discuss.entity.PanelEntity;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 评审持久化层接口类
 */
@Service
public class PanelBaseService extends CrudService<PanelDao, PanelEntity> {
    @Autowired
    private PanelDao panelDao;

    /**
     * groupId is passed on without a check.
     */
    public List<PanelEntity> list(long groupId) {
        return panelDao.list(groupId);
    }
}
