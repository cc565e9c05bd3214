/*
 * Bulk-creates panel-content relations from add forms. An empty list is rejected; otherwise the
 * forms are converted to entities, each runs preInsert and gets a fresh id from idGen, and all are
 * written in one batchSave call.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.PanelContentRelEntity;
import com.weltato.discuss.form.panel.PanelContentRelAddForm;
import com.weltato.discuss.util.ObjectToDTOUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <b>功能：</b>TeacherPanelContentRelService<br/>
 */
@Service
public class TeacherPanelContentRelService {

    @Autowired
    private PanelContentRelBaseService panelContentRelBaseService;
    @Autowired
    private IIdGen idGen;

    public void add(List<PanelContentRelAddForm> teacherPanelContentRelAddForms) {
        ExceptionUtil.checkEmpty(teacherPanelContentRelAddForms,"参数不可为空");
        List<PanelContentRelEntity> panelContentRelEntities = ObjectToDTOUtil.toEntities(teacherPanelContentRelAddForms,PanelContentRelEntity.class);
        for(PanelContentRelEntity panelContentRelEntity: panelContentRelEntities){
            // Ids are assigned here, one per entity, so every entity reaches batchSave already
            // carrying its own id.
            panelContentRelEntity.preInsert();
            panelContentRelEntity.setId(idGen.getId());
        }
        panelContentRelBaseService.batchSave(panelContentRelEntities);
    }
}
