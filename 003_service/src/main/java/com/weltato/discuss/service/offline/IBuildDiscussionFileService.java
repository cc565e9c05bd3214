package com.weltato.discuss.service.offline;

import com.weltato.discuss.service.dto.DiscussionDto;

import java.util.Map;

/**
 * Builds the data for an import file from a set of discussion ids, and imports a discussion from a
 * file path, reporting success as a boolean.
 */
public interface IBuildDiscussionFileService {
	/**
	 * 构建import文件所需数据
	 * 
	 * @param discussionIds
	 *            大讨论ids
	 * @return
	 */
	Map<String, Object> Assembly(Long[] discussionIds, boolean isHuhu);

	/**
	 * 查询大讨论基本信息
	 * 
	 * @param discussionId
	 *            大讨论id
	 * @return
	 */
	DiscussionDto findDiscuss(Long discussionId);

	/**
	 * 导入大讨论
	 * 
	 * @param filePath
	 *            文件路径
	 * @return
	 */
	boolean uploadDiscuss(String filePath);

	/**
	 * 拼装xml文件，并上传服务器
	 * 
	 * @param resultMap
	 *            discussXml(Xml内容) fileList(文件列表)
	 * @return
	 */
	Map<String, Object> contentConvertFileXml(Map<String, Object> resultMap, boolean local);

	/**
	 * 合并两份文件数据（discussXml、fileList、errorFileList）
	 * 
	 * @param parentMap
	 * @param sonMap
	 * @return
	 */
	Map<String, Object> buildContentFile(Map<String, Object> parentMap, Map<String, Object> sonMap);
}
