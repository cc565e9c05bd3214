/*
 * Entry point for both Word exports: the document is first generated as a file on disk, then its
 * path is handed to FileDownLoadUtil to stream into the response. exportWord builds from one
 * release through ExportWordOpusService, and exportWordStudentOpus builds from an opus statistics
 * query through ExportWordSpecialOpusService.
 */
package com.weltato.discuss.word.service;

import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.word.form.ExportListForm;
import com.weltato.discuss.word.util.FileDownLoadUtil;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 *  导出word的服务类
 *
 */
@Service
public class ExportWordService{
    @Autowired
    private ExportWordOpusService exportWordOpusService;
    @Autowired
    private ExportWordSpecialOpusService exportWordSpecialOpusService;

    /**
     *
     * 根据主题发布和word的类型进行数据的组装和导出
     * @param exportListForm
     * @param response
     */
    public void exportWord(ExportListForm exportListForm, HttpServletResponse response) throws Exception {

        // 文件的导出路径
        String filePath = exportWordOpusService.createWord(exportListForm);
        // The form's wordType is passed along with the path; generation must finish before this
        // call, because the path only exists once createWord returns.
        FileDownLoadUtil.downLoad(filePath,exportListForm.getWordType(), response);

    }

    /**
     *
     * 根据word的模板类型导出作品的集合
     * @param opusStatisticListForm
     * @param wordType  word的模板类型
     * @param response
     */
    public void exportWordStudentOpus(OpusStatisticListForm opusStatisticListForm, int wordType, HttpServletResponse response) throws Exception {

        // Errors for no data or an unknown template type are raised here, before anything is
        // written to the response.
        String  filePath = exportWordSpecialOpusService.exportWordOpus(opusStatisticListForm,wordType);
        FileDownLoadUtil.downLoad(filePath,wordType,response);
    }
}
