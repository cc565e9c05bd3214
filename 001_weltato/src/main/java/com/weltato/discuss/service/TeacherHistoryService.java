/*
 * Lists the history drafts of one work: an invalid opusId is rejected by ExceptionUtil.checkId,
 * and null is passed as the second filter to historyDraftBaseService.list.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.HistoryDraftEntity;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <b>功能：</b>HistoryDraftService<br/>
 */
@Service
public class TeacherHistoryService {

    @Autowired
    private HistoryDraftBaseService historyDraftBaseService;


    public List<HistoryDraftEntity> list(long opusId){
        ExceptionUtil.checkId(opusId,"作品");
        return historyDraftBaseService.list(opusId,null);
    }



}
