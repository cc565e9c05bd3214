/*
 * Reads, adds, updates and deletes marking records on student works. add ties each marking to the
 * work's current history draft and sets the current user as the marker. get and delete check the
 * id first; update passes the form's entity straight to the base service.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.MarkingEntity;
import com.weltato.discuss.entity.OpusEntity;
import com.weltato.discuss.form.marking.MarkingUpdateForm;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentWriteMarkingService {

    @Autowired
    private MarkingBaseService markingBaseService;

    @Autowired
    private OpusBaseService opusBaseService;

    @Autowired
    private IFetchUser fetchUser;

    public MarkingEntity get(long id){
        ExceptionUtil.checkId(id,"批阅");
        return markingBaseService.get(id);
    }

    public void add(MarkingEntity entity) {
        OpusEntity opusEntity = opusBaseService.get(entity.getOpusId());
        // checkEmpty inside this branch throws, so a missing work stops add before its draft id is
        // read.
        if (Util.isEmpty(opusEntity)) {
            ExceptionUtil.checkEmpty(opusEntity, "作品不存在");
        }
        // Links the marking to whichever draft the work points at when the marking is made.
        entity.setHistoryDraftId(opusEntity.getHistoryDraftId());

        // The marker is always the current user, overriding any userId already on the entity.
        entity.setUserId(fetchUser.getCurrentUserId());
        markingBaseService.add(entity);
    }

    public void update(MarkingUpdateForm studentOpusMarkingUpdateForm) {
        // No id check or work lookup happens here; validation is left to the form and the base
        // service.
        markingBaseService.update(studentOpusMarkingUpdateForm.toEntity());
    }

    public void delete(long id) {
        // A non-positive or missing id is rejected before the delete reaches the base service.
        ExceptionUtil.checkId(id,"作品");
        markingBaseService.delete(id);
    }




}
