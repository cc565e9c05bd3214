/*
 * Works out file server addresses for uploads and for per-school file access. Upload URLs come
 * from the file address service, chosen by a boolean state, and the resource center wrapper joins
 * them with the file path. File paths come from the school's address record, which supplies either
 * its local or its remote address.
 */
package com.weltato.discuss.service;

import com.weltato.discuss.config.CommonWebConfig;
import com.weltato.discuss.entity.FileAddressEntity;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.util.ZhlResourceCenterWrap;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonFileServerService {

    @Autowired
    private CommonWebConfig commonWebConfig;
    @Autowired  
    private IFetchUser fetchUser;
    @Autowired
    private FileAddressService fileAddressService;
    @Autowired
    private Config config;
    /**
     * 获取文件上传地址
     * @param filePath
     * @return
     */
    public Map<String, Object> getUploadUrl(String filePath, boolean state) {
      //非空
        ExceptionUtil.checkNull(filePath, "上传路径不可为空");
        // The state flag decides which server address the service returns. The joined URL is
        // returned under the key "uploadPath".
        String fileServerUrl = fileAddressService.getFileServerUrl(state);
        //拼接（endpoint，路径key）
        return MapUtil.map("uploadPath", ZhlResourceCenterWrap.getUploadUrl(fileServerUrl, filePath));
        
    }
    
    /**
     * 获取地址
     * @param local
     * @param schoolId
     * @return
     */
    public String getFilePath(boolean local, long schoolId) {
        if(Util.isEmpty(schoolId)) {
            //非空
            ExceptionUtil.checkNull(schoolId, "该学生没有学校Id无法获取文件服务器地址");
        }
        
        // The address record is looked up by school id. The checks above and below report a
        // missing id or a missing record with their own messages.
        FileAddressEntity addressEntity = fileAddressService.get(schoolId);
        if(Util.isEmpty(addressEntity)) {
            //非空
            ExceptionUtil.checkNull(addressEntity, "查询不到该学校的文件服务器地址");
        }
        String fileServerUrl;
        // A local value of true returns the school's local address and false its remote one. No
        // file path is appended here.
        if(local) {
            fileServerUrl = addressEntity.getLocalAddress();
        } else {
            fileServerUrl = addressEntity.getRemoteAddress();
        }
        return fileServerUrl;
    }

    

}
