/*
 * Rewrites resource links inside rich-text HTML and fetches file-server addresses from a central
 * platform. It also posts home-school notifications. replaceResourcesPath finds anchors that call
 * previewres, asks the resources file server for each download URL, and puts that URL into the
 * tag's href. centralPlatFileAddress reads the platform's file-server list and passes each entry
 * through saveFileAddressEntity into saveOrUpdate. saveOrUpdate keeps one default row under school
 * id 0 plus one row per school. homeSchoolThroughMessage posts a signed form for a discussion
 * release.
 */
package com.weltato.discuss.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.weltato.discuss.abutment.util.HttpConnect;
import com.weltato.discuss.config.CloudAbutmentConfig;
import com.weltato.discuss.dto.offline.ResourcesDTO;
import com.weltato.discuss.entity.DiscussionEntity;
import com.weltato.discuss.entity.FileAddressEntity;
import com.weltato.discuss.entity.ReleaseEntity;
import com.weltato.fileserver.util.MD5;
import com.weltato.user.service.SubjectBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourcesInterfaceService {

    @Autowired
    private CloudAbutmentConfig cloudAbutmentConfig;

    @Autowired
    private FileAddressBaseService fileAddressBaseService;

    @Autowired
    private DiscussionBaseService discussionBaseService;

    @Autowired
    private SubjectBaseService subjectBaseService;

    @Autowired
    private IIdGen idGen;

    /**
     * 替换富文本里面的资源的路径
     */
    public String replaceResourcesPath(String source) {
        String id = "";
        String fromflag = "";
        String img = "";
        //资源的正则表达式
        String regEx_img = "(<|&lt;)[a][^>|&gt;].*?id\\s*?=\\s*?(\"|'|&quot;|&apos;)[xa_res_]"
                + "(.*?)(\"|'|&quot;|&apos;?)\\s*?onclick=(\"|'|&quot;|&apos;?)previewres\\(?(\"|"
                + "'|&quot;|&apos;?)(.*?)(\"|'|&quot;|&apos;?)[,]?(\"|'|&quot;|&apos;)?(.*?)(\"|'|&quot;|&apos;?)?[\\);]"
                + ".*?(/){0,1}(>|&gt;)";
        Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        Matcher m_image = p_image.matcher(source);
        while (m_image.find()) {
            img = m_image.group();
            id = m_image.group(10);
            fromflag = m_image.group(7);

            String param = "ids=" + id + "&fromflags=" + fromflag;
            // Group 1 is the href value inside the matched tag. It ends at a double quote, a '>'
            // or whitespace, and each href found triggers its own lookup.
            Matcher m = Pattern.compile("href\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            String newImg = img;
            while (m.find()) {
                String srcVal = m.group(1);
                Long newdate = new Date().getTime();
                // Signs the request with the current epoch milliseconds and an MD5 of that
                // timestamp joined to a fixed salt.
                param = "nowdate=" + newdate + "&mdStr=" + MD5.getResourcesMd5(newdate + "<resources-md5-salt>", 1, 1) + "&" + param;
                String resourcesJson = HttpConnect.httpGetRequest(cloudAbutmentConfig.resourcesFileServerUrl, param);
                Gson gson = new Gson();
                ResourcesDTO resourcesDTO = gson.fromJson(resourcesJson, ResourcesDTO.class);
                List<Map<String, Object>> datas = resourcesDTO.getResult();
                // A response without a result list stops the whole scan. It returns the text as
                // rewritten so far, so this anchor and all later ones stay unchanged.
                if (null == datas) {
                    return source;
                }
                String url = "";
                // With several results only the last entry's downUrl is kept. An empty list leaves
                // url empty, so the href value is replaced with an empty string.
                for (Map<String, Object> single : datas) {
                    url = ConvertUtil.obj2str(single.get("downUrl"));
                }
                // Each pass starts from the original tag text, so when a tag holds several hrefs
                // only the last replacement survives.
                newImg = img.replace(srcVal, url);
            }
            // String.replace rewrites every identical copy of this tag at once. The matcher keeps
            // scanning the original text, so a later identical tag repeats the lookup but finds
            // nothing left to replace.
            source = source.replace(img, newImg);
        }
        return source;
    }

    /**
     * 从中央平台获取文件服务的相关地址
     */
    public void centralPlatFileAddress() {
        // Sends the MD5 of the configured app key as sign. The data field of the response is read
        // as a JSON array of file-server entries.
        String resourcesJson = HttpConnect.httpGetRequest(cloudAbutmentConfig.centralPlatformFileAddress, "sign="
                + MD5.getMD5Str(cloudAbutmentConfig.appkey));
        JSONObject object = JSONObject.parseObject(resourcesJson);
        JSONArray jsonArrayData = JSONObject.parseArray(object.get("data").toString());
        if (Util.isEmpty(jsonArrayData)) {
            return;
        }
        // 遍历中央平台的数据
        for (int j = 0; j < jsonArrayData.size(); j++) {
            JSONObject objectData = JSONObject.parseObject(jsonArrayData.get(j).toString());
            // 同级的学校做默认地址
            if (objectData.getBoolean("local")) {
                saveFileAddressEntity(objectData);
            } else {
                JSONArray schoolIds = JSONObject.parseArray(objectData.get("schoolIds").toString());
                if (!Util.isEmpty(schoolIds)) {
                    for (int i = 0; i < schoolIds.size(); i++) {
                        // 设置相应的学校ID
                        saveFileAddressEntity(objectData, schoolIds.getLong(i));
                    }
                }
            }
        }
    }

    /**
     * 解析默认的数据，学校主键为0
     *
     * @param objectData
     */
    private void saveFileAddressEntity(JSONObject objectData) {
        saveFileAddressEntity(objectData, 0);
    }

    /**
     * 模型下载路径
     *
     * @param objectData 模型
     * @param schoolId   学校Id
     */
    private void saveFileAddressEntity(JSONObject objectData, long schoolId) {
        FileAddressEntity entity = new FileAddressEntity();

        // Skips the entry when downServer is absent or has neither a remote nor a local address.
        JSONObject jsonDownServer = JSONObject.parseObject(objectData.getString("downServer"));
        if (Util.isEmpty(jsonDownServer)) {
            return;
        }
        if (Util.isEmpty(jsonDownServer.getString("remoteAddress")) && Util.isEmpty(jsonDownServer.getString("localAddress"))) {
            return;
        }
        entity.setLocalWebIp(objectData.getString("localWebIp"));
        entity.setSchoolId(schoolId);
        entity.setLocal(objectData.getBooleanValue("local"));
        entity.setName(objectData.getString("name"));
        entity.setNote(objectData.getString("note"));
        entity.setWebIp(objectData.getString("webIp"));
        entity.setRemoteAddress(jsonDownServer.getString("remoteAddress"));
        entity.setLocalAddress(jsonDownServer.getString("localAddress"));
        saveOrUpdate(entity);
    }

    public void saveOrUpdate(FileAddressEntity entity) {
        entity.setUpdateTime(DateUtil.nowTimeStamp());
        entity.setCreateTime(DateUtil.nowTimeStamp());

        FileAddressEntity entityAddressEntity = null;
        // Any school id below 1 means the single default record. If that record exists it is
        // updated in place; otherwise a new row is inserted further down.
        if (entity.getSchoolId() < 1) {
            entityAddressEntity = fileAddressBaseService.getByDefaultDomain();
            if (!Util.isEmpty(entityAddressEntity)) {
                fileAddressBaseService.updateDefaultDomain(entity);
                return;
            }
        } else {
            // Rows are keyed by school id, so a repeated sync updates the school's existing row
            // instead of adding another.
            entityAddressEntity = fileAddressBaseService.getBySchoolId(entity.getSchoolId());
            if (!Util.isEmpty(entityAddressEntity)) {
                fileAddressBaseService.updateBySchoolId(entity);
                return;
            }

        }
        // A generated id is assigned only when the entity has no positive id. Both timestamps
        // above are set to now on every call, updates included.
        if (entity.getId() <= 0) {
            entity.setId(idGen.getId());
        }
        fileAddressBaseService.insertDomain(entity);
    }

    public void homeSchoolThroughMessage(ReleaseEntity releaseEntity, List studentId) {
        if (Util.isEmpty(releaseEntity)) {
            return;
        }
        DiscussionEntity discussionEntity = discussionBaseService.get(releaseEntity.getDiscussionId());
        if (Util.isEmpty(discussionEntity)) {
            return;
        }
        // Builds a form-style parameter string. The title, the subject name and the fixed
        // content-type label are URL-encoded as UTF-8, while the ids are appended as they are.
        StringBuffer buffer = new StringBuffer("sign=" + MD5.getMD5Str(cloudAbutmentConfig.homeSchoolAppKey));
        buffer.append("&contId=" + releaseEntity.getId());
        buffer.append("&contName=" + URLEncoder.encode(ConvertUtil.obj2str(discussionEntity.getTitle()), StandardCharsets.UTF_8));
        buffer.append("&subjectName=" + URLEncoder.encode(ConvertUtil.obj2str(subjectBaseService.get(discussionEntity.getSubjectId()).getName()), StandardCharsets.UTF_8));
        buffer.append("&contType=" + URLEncoder.encode("讨论", StandardCharsets.UTF_8));
        buffer.append("&classIdStr=" + releaseEntity.getClassId());
        buffer.append("&userIdStr=" + CollectionUtil.collection2array(studentId));

        String resourcesJson = HttpConnect.sendHttpPost(cloudAbutmentConfig.homeSchoolThrough, buffer.toString());
        // The response is only printed to standard output; it is not parsed or checked.
        System.out.println(resourcesJson);
    }
}
