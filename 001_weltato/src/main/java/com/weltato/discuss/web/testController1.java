/*
 * Exposes two diagnostic GET endpoints under /testfile that trigger file-service calls and respond
 * with no body. One invokes ResourcesInterfaceService.centralPlatFileAddress. The other turns the
 * content parameter into a Base64 image string through FileAddressService and prints it to
 * standard output.
 */
package com.weltato.discuss.web;

import com.weltato.discuss.service.FileAddressService;
import com.weltato.discuss.service.FileUrlRedisService;
import com.weltato.discuss.service.ResourcesInterfaceService;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.user.interfaces.IFetchUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/testfile")
public class testController1 {

    @Autowired
    private ResourcesInterfaceService resourcesInterfaceService;

    @Autowired
    private FileUrlRedisService fileUrlRedisService;

    @Autowired
    private FilePathService filePathService;

    @Autowired
    private IFetchUser fetchUser;

    @Autowired
    private FileAddressService fileAddressService;


    @ResponseBody
    @GetMapping("/fileaddress")
    public Object centralPlatFileAddress() {
        resourcesInterfaceService.centralPlatFileAddress();
        // Returning null from a @ResponseBody handler gives an empty response body, so the only
        // effect of this endpoint is the service call.
        return null;
    }

    @ResponseBody
    @GetMapping("/testBaseImage")
    public Object testBaseImage(String content) {
        String str =  fileAddressService.generateBase64Image(content);
        System.out.println(str);
        return null;
    }


}
