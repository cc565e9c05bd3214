/*
 * Packs selected discussions into one XML file for offline use and stores it on the file server.
 * Assembly sorts the ids by discussion type and asks the matching service for each type's export
 * map, which holds an XML fragment, fileList and errorFileList. It folds these together with
 * buildContentFile in the order topic, vote, writing, group. contentConvertFileXml wraps the
 * merged XML in a root element, writes it as GBK to a uniquely named file under the working
 * directory and posts it to the file server. It then deletes the local copy and returns the stored
 * path with both file lists.
 */
package com.weltato.discuss.service.offline;

import com.google.gson.Gson;
import com.weltato.discuss.entity.FileServerEntity;
import com.weltato.discuss.enums.DiscussionTypeEnum;
import com.weltato.discuss.service.FileAddressService;
import com.weltato.discuss.service.dto.DiscussionDto;
import com.weltato.discuss.util.BaseImageSwitchUtil;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.util.HttpUtil;
import com.weltato.fileserver.util.ZhlResourceCenterWrap;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuildDiscussionFileService implements IBuildDiscussionFileService {
	
	@Autowired
	private ThemeService themeService;
	
	@Autowired
	private VotesService voteService;
	
	@Autowired
	private Config config;
	
	@Autowired
	private OpusService opusService;
	
	@Autowired
	private GroupService groupService;
	
	@Autowired
	private FileAddressService fileAddressService;
	
	@Autowired
	private IFetchUser fetchUser;
	
	@Autowired
	private DiscussService discussService;
	
	@Autowired
	private UploadDiscussService uploadDiscussService;
	
	/**
	 * 方法功能说明 ： 根据discussId集合，拼装Xml文件, 组拼成一个Xml文件，并上传服务器返回路径
	 *
	 */
	@Override
	public Map<String, Object> Assembly(Long[] discussId,boolean local) {
		
		ExceptionUtil.checkEmpty(discussId, "请上传有效的讨论Id");
		Map<String, Object> buildMap = MapUtil.map();
		Map<String, Object> resultMap = MapUtil.map();
		// The keys are the integer forms of the DiscussionTypeEnum keys, so each lookup below
		// parses its enum key the same way.
		Map<Integer, List<Long>> map = themeService.list4DiscussType(discussId);//根据discussIid分类型(话题，投票，写作，小组) ， DiscussionId 存放Map (key:DiscussType)一个集合
		List<Long> listReplies  = map.get(Integer.parseInt(DiscussionTypeEnum.TOPIC.key()));//处理话题类型
		if (!Util.isEmpty(listReplies)) {
			// The first merge starts from an empty map. If there are no topics, resultMap stays
			// empty and the next merge starts from it.
			resultMap = buildContentFile(buildMap, themeService.downloadTheme(listReplies));//合并map
		}
		
		List<Long> listVote  = map.get(Integer.parseInt(DiscussionTypeEnum.VOTE.key()));//投票类型
		// Each later merge starts from resultMap, so a type's fragments follow those of the types
		// before it.
		if (!Util.isEmpty(listVote)) {
			resultMap = buildContentFile(resultMap, voteService.downloadVote(listVote));//合并map
		}
		
		List<Long> listWriting  = map.get(Integer.parseInt(DiscussionTypeEnum.WRITING.key()));//写作类型
		if (!Util.isEmpty(listWriting)) {
			resultMap = buildContentFile(resultMap, opusService.downloadOpus(listWriting));//	合并Map
		}
		
		List<Long> listGroup  = map.get(Integer.parseInt(DiscussionTypeEnum.GROUP.key()));//小组类型
		if (!Util.isEmpty(listGroup)) {
			resultMap = buildContentFile(resultMap, groupService.downloadGroup(listGroup));
		}
		
		// If no type produced content, resultMap is empty, and the result is an empty map with
		// nothing written or uploaded.
		return contentConvertFileXml(resultMap, local);
	}
	
	/**
	 * 拼装xml文件，并上传服务器 ->并返回结果
	 * filePath 路径   xmlPath Xml文件路径   fileList 路径列表   errorFileList 失败路径列表
	 */
	@Override
	public Map<String, Object> contentConvertFileXml(Map<String, Object> resultMap, boolean local) {
		
		Map<String, Object> map = MapUtil.map();
		if (Util.isEmpty(resultMap)) return map;
		
		String contentXml = (String) resultMap.get("discussXml");
		if (Util.isEmpty(contentXml)) return map;
		
		String path = System.getProperty("user.dir");
		// The same relative path names the local folder and is sent again as the upload target.
		String relativePath = BaseImageSwitchUtil.createUploadPath();
		// A random UUID name keeps concurrent exports in the same folder from overwriting each
		// other.
		String fileName = "/" + UUID.randomUUID() + ".xml";
		String filePath = path + relativePath;
		File file = new File(filePath);
		if (!file.exists()){
			file.mkdirs();
		}
		filePath = filePath + fileName;
		file = new File(filePath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			throw ExceptionUtil.bEx("创建文件失败", e.toString());
		}
		// The declared encoding must match the writer's GBK charset below; changing one without
		// the other gives a file whose bytes disagree with its header.
		contentXml =  "<?xml version=\"1.0\" encoding=\"GBK\"?>" + "<root>"
						+ contentXml + "</root>";
		OutputStreamWriter outputStreamWriter = null; 
		BufferedWriter bufferedWriter = null;
		try {
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file) , "GBK"); 
			bufferedWriter = new BufferedWriter(outputStreamWriter);
			bufferedWriter.write(contentXml);
			bufferedWriter.flush();
		} catch (Exception e) {
			throw ExceptionUtil.bEx("文件IO转换错误", e.toString());
		} finally {
			try {
				outputStreamWriter.close(); 
				bufferedWriter.close();
			} catch (IOException e) {
			}
		}
		// The local flag chooses which file server URL is used.
		String urlPath = ZhlResourceCenterWrap.getUploadUrl(fileAddressService.getFileServerUrl(local), relativePath);
		String resp = HttpUtil.PostFileToServer(urlPath, filePath);
		// The local file is removed right after the post, whatever the response.
		file.delete();
		Gson gson =new Gson();
		// The first and last characters of the response are cut off before parsing, so a reply
		// such as [{...}] is read as the single object inside.
		FileServerEntity fileServerEntity = gson.fromJson(resp.substring(1,resp.length()-1), FileServerEntity.class);
		if(Util.isEmpty(fileServerEntity)){
			throw ExceptionUtil.bEx("文件资源下载错误", resp);
		}
		// The same stored path goes out under both filePath and xmlPath.
		map.put("filePath", fileServerEntity.getSave_path() + "/" +fileServerEntity.getSave_file());	
		map.put("xmlPath", fileServerEntity.getSave_path() + "/" +fileServerEntity.getSave_file());//获取Xml文件信息
		map.put("fileList", resultMap.get("fileList"));//获取文件路径
		map.put("errorFileList", resultMap.get("errorFileList"));//资源下载失败列表
		return map;
	}

	/**
	 * 根据讨论ID获取讨论信息
	 */
	@Override
	public DiscussionDto findDiscuss(Long id) {
		
		return discussService.findDiscuss(id);
	}

	
	/**
	 * 合并，阐述，返回一个 <String,Object> discussXml(Xml文件) fileList文件列表 errorFileList失败文件列表
	 */
	@Override
	public Map<String, Object> buildContentFile(Map<String, Object> parentMap, Map<String, Object> sonMap) {
		
		// An empty son map returns the parent map itself, not a copy.
		if (Util.isEmpty(sonMap)) return parentMap;
		String discussXml = (String) parentMap.get("discussXml");
		// Parent XML "<a/>" and son XML "<b/>" give "<a/><b/>"; an empty parent takes the son's
		// XML as is.
		if (Util.isEmpty(discussXml)) {
			discussXml = (String) sonMap.get("discussXml");
		} else {
			discussXml += (String) sonMap.get("discussXml");
		}
		
		// A non-empty parent list is extended in place, so the returned map shares it with the
		// parent.
		List<String> fileList = (List<String>) parentMap.get("fileList");
		if (Util.isEmpty(fileList)) {
			fileList = CollectionUtil.list();
		}
		fileList.addAll((List<String>) sonMap.get("fileList"));
		
		List<String> errorFileList = (List<String>) parentMap.get("errorFileList");
		if (Util.isEmpty(errorFileList)) {
			errorFileList = CollectionUtil.list();
		}
		if (!Util.isEmpty((List<String>) sonMap.get("errorFileList"))) {
			errorFileList.addAll((List<String>) sonMap.get("errorFileList"));//如果是讨论不是空，把errorFileList合并到讨论
		}
		// A new map holds only these three entries; any other keys of the parent are not carried
		// over.
		Map<String, Object> resultMap = MapUtil.map();
		resultMap.put("discussXml", discussXml);
		resultMap.put("fileList", fileList);
		resultMap.put("errorFileList", errorFileList);
		
		return resultMap;
	}

	/**
	 *	上传Xml文件
	 */
	@Override
	public boolean uploadDiscuss(String discussXml) {
		
		uploadDiscussService.uploadTheme(discussXml);
		// Always returns true, so the result says nothing about how the upload went.
		return true;
	}
	
	
}
