/*
 * Streams a generated word file to the HTTP response as an attachment named after its template
 * type; type 0 gives "opus" followed by ExportWordParam.SUFFIX. templateName maps the type key to
 * that name through ExportWordTemplateTypeEnum.
 */
package com.weltato.discuss.word.util;

import com.weltato.discuss.word.ExportWordParam;
import com.weltato.discuss.word.enums.ExportWordTemplateTypeEnum;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

/**
 *
 * word文件下载的工具类
 */
public class FileDownLoadUtil {

    /**
     * 以附件的形式下载生成的word文件
     * @param filePath 文件的路径
     * @param wordType word的类型（决定下载的文件名）
     * @param response
     */
    public static void downLoad(String filePath, int wordType, HttpServletResponse response) throws Exception {
        String fileName = templateName(wordType) + ExportWordParam.SUFFIX;
        // reset clears any status, headers and buffered output set earlier, before the attachment
        // headers are written.
        response.reset();
        response.setContentType("application/msword;charset=utf-8");
        // The file name is URL-encoded in UTF-8 so non-ASCII characters can travel in the header.
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "utf-8"));
        try (InputStream in = new FileInputStream(filePath); OutputStream out = response.getOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

    /**
     *
     * 根据word的类型匹配模板
     * @param wordType   word的类型
     * @return
     */
    public static String templateName(int wordType){
        if (wordType == ExportWordTemplateTypeEnum.OPUS.intKey()){
            return ExportWordTemplateTypeEnum.OPUS.value();
        }else if(wordType == ExportWordTemplateTypeEnum.REPLIES.intKey()){
            return ExportWordTemplateTypeEnum.REPLIES.value();
        }
        // Keys other than the two enum keys give null.
        return null;
    }
}
