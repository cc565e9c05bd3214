/*
 * Spring service for panel-to-member relations. On top of the CrudService operations, it lists the
 * members of one panel.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.dao.PanelMemberRelDao;
import com.weltato.discuss.entity.PanelMemberRelEntity;
import com.we.core.db.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 评审和组成员关系持久化层接口类
 */
@Service
public class PanelMemberRelBaseService extends CrudService<PanelMemberRelDao, PanelMemberRelEntity> {
    @Autowired
    private PanelMemberRelDao panelMemberRelDao;

    /**
     * Passes panelId straight to the DAO without validation.
     */
    public List<PanelMemberRelEntity> list(long panelId) {
        return panelMemberRelDao.list(panelId);
    }
}
