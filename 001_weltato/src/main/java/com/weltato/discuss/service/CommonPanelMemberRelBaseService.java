/*
 * Puts the member-relation batch save inside a Spring transaction, so one panel's relations are
 * written as a single unit.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.PanelMemberRelEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CommonPanelMemberRelBaseService{
    
    @Autowired
    private PanelMemberRelBaseService panelMemberRelBaseService;
    
    @Transactional
    public void batchSave(List<PanelMemberRelEntity> panelMemberRelEntities) {
        panelMemberRelBaseService.batchSave(panelMemberRelEntities);
    }
}
