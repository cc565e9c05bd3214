/*
 * Maps the Word export endpoints under /word to ExportWordService. Request parameters are bound
 * into the form objects. Each handler returns void and lets the service write the generated file
 * straight into the HttpServletResponse, so no view is rendered. /word/export builds a document
 * for one release. /word/export4opus builds one from an opus statistics query plus a separate
 * wordType parameter.
 */
package com.weltato.discuss.word.controller;

import com.weltato.discuss.form.OpusStatisticListForm;
import com.weltato.discuss.word.form.ExportListForm;
import com.weltato.discuss.word.service.ExportWordService;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *
 *  word导出相关额controller
 */
@Controller
@RequestMapping("/word")
public class ExportWordController {

    @Autowired
    private ExportWordService exportWordService;

    /**
     * 导出主题回复的词条
     * @param exportListForm  主题发布id和导出的word的类型
     * @param response
     */
    @RequestMapping(value = "/export")
    public void export(ExportListForm exportListForm, HttpServletResponse response) throws Exception {
        // Any exception from building or sending the file is declared and propagates out of the
        // handler unchanged.
        exportWordService.exportWord(exportListForm,response);
    }
    /**
     * 导出学生作品
     * @param opusStatisticListForm  作品统计的列表
     * @param wordType  导出的word的类型
     * @param response
     */
    @RequestMapping(value = "/export4opus")
    public void export4Opus(OpusStatisticListForm opusStatisticListForm,int wordType, HttpServletResponse response) throws Exception {
        // wordType travels as its own parameter because OpusStatisticListForm carries no template
        // type. The same value picks the template and is passed on to the download.
        exportWordService.exportWordStudentOpus(opusStatisticListForm,wordType,response);
    }
}
