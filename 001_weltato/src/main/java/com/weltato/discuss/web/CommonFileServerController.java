/*
 * Exposes one GET endpoint that passes a file path and a flag straight to the file-server service.
 * The service's upload URL result is returned unchanged as the response body. The whole class
 * carries the NotSSo marker.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.config.CommonWebConfig;
import com.weltato.discuss.service.CommonFileServerService;
import com.we.sso.client.annotation.NotSSo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/common/fileserver")
@NotSSo
public class CommonFileServerController {

    @Autowired
    private CommonWebConfig commonWebConfig;

    @Autowired
    private CommonFileServerService commonFileServerService;

    /**
     * desp  获取文件上传url
     * @param filePath 文件存路存放路径
     * @param state 是否移除上一个
     * @return java.lang.Object
     */
    @ResponseBody
    @GetMapping("/getuploadurl")
    public Object getUploadUrl(String filePath, boolean state) {
        // A request that omits state binds as false, because Spring maps a missing primitive
        // boolean parameter to false instead of failing.
        return commonFileServerService.getUploadUrl(filePath, state);
    }
}
