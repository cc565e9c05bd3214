/*
 * Moves discussion books between the server and an offline teacher client. The download endpoint
 * assembles the requested discussions into a file through BuildDiscussionFileService. The upload
 * endpoint takes an XML string back and hands it to UploadDiscussService. The class carries the
 * NotSSo annotation, and both mappings accept any HTTP method.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.offline.BuildDiscussionFileService;
import com.weltato.discuss.service.offline.DiscussService;
import com.weltato.discuss.service.offline.ThemeService;
import com.weltato.discuss.service.offline.UploadDiscussService;
import com.we.core.common.util.ExceptionUtil;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/offline")
@NotSSo
public class OffLineController {
    @Autowired
    private ThemeService themeService;

    @Autowired
    private BuildDiscussionFileService buildDiscussionFileService;


    @Autowired
    private DiscussService discussService;

    @Autowired
    private UploadDiscussService uploadDiscussService;

    /**
     * 下载xml文件
     * @param discussId 上传讨论本ID
     * @param local 是否为本地
     * @return 是否成功
     */
    @ResponseBody
    @RequestMapping(value = "/download")
    public Object download(Long[] discussId, boolean local){
        // The emptiness check runs first, so Assembly is reached only when checkEmpty returns
        // normally for the id array.
        ExceptionUtil.checkEmpty(discussId, "请上传有效的讨论Id");
        // local is a primitive boolean, so it arrives as false when the request omits it.
        return buildDiscussionFileService.Assembly(discussId, local);
    }

    /**
     * 上传讨论本
     * @param discussXml 老师端离线下载的讨论本
     * @return 是否成功
     */
    @ResponseBody
    @RequestMapping(value = "/upload")
    public Object upload(String discussXml){
        ExceptionUtil.checkEmpty(discussXml, "请上传有效的xml字段");
        // The XML travels as a plain request parameter string rather than a RequestBody, and
        // reaches uploadTheme only after the same emptiness check.
        uploadDiscussService.uploadTheme(discussXml);
        return "上传成功";
    }
}
