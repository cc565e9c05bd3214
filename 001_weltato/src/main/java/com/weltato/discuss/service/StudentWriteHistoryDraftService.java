/*
 * Saves a history draft of a student's work. The opus id must be valid. The thumbnail is derived
 * from the draft content using the current user and the file server URL, and the entity is then
 * stored through the base service.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.entity.HistoryDraftEntity;
import com.weltato.discuss.form.HistoryDraftForm;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.db.idgen.IIdGen;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentWriteHistoryDraftService {

    @Autowired
    private HistoryDraftBaseService historyDraftBaseService;

    @Autowired
    private IIdGen idGen;


    @Autowired
    private FilePathService filePathService;


    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private FileUrlRedisService fileUrlRedisService;
//**********************************************  方法分割线   ********************************************

    /**
     *
     * 添加历史草稿
     * @param studentWriteHistoryDraftForm
     * @return
     */
    public HistoryDraftEntity add(HistoryDraftForm studentWriteHistoryDraftForm)
    {

        // An invalid opus id is rejected before any thumbnail work or storage happens.
        ExceptionUtil.checkId(studentWriteHistoryDraftForm.getOpusId(), "作品");
        //发布缩略图
        studentWriteHistoryDraftForm.
                setThumbnailUrl(filePathService.createThumbnailUrl(studentWriteHistoryDraftForm.getContent(),
                        fetchUser.getCurrentUserId(), fileUrlRedisService.getFileServerUrl()));


        // The thumbnail is set on the form first so toEntity carries it. The content is stored as
        // given, with no base64 image conversion.
        return historyDraftBaseService.add(studentWriteHistoryDraftForm.toEntity());
    }





}
