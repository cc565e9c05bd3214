/*
 * Looks up a school's file server address record, falling back to the default-domain record. It
 * also rewrites HTML that embeds base64 PNG images so that each image is uploaded to the file
 * server and replaced by a download URL. generateBase64Image finds each inline image with a regex
 * and passes its data URI to getFileServicePath. That method posts the data URI to the upload URL,
 * reads the first element of the JSON array reply and builds the download link with the configured
 * customer id and key.
 */
package com.weltato.discuss.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltato.discuss.entity.FileAddressEntity;
import com.weltato.discuss.util.BaseImageSwitchUtil;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.util.HeadPortraitPathUtil;
import com.weltato.fileserver.util.HttpUtil;
import com.weltato.fileserver.util.ZhlResourceCenterWrap;
import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件上传服务器地址Service
 */
@Service
public class FileAddressService {

	@Autowired
	private FileAddressBaseService fileAddressBaseService;
	@Autowired
	private IFetchUser fetchUser;
	@Autowired
	private Config config;
	@Autowired
	private FileUrlRedisService fileUrlRedisService;

	public FileAddressEntity getBySchoolId(long schoolId) {
		ExceptionUtil.checkEmpty(schoolId, "学校Id不能为空");
		return fileAddressBaseService.getBySchoolId(schoolId);
	}

	public FileAddressEntity getByDefaultDomain() {
		return fileAddressBaseService.getByDefaultDomain();
	}

	public void updateBySchoolId(FileAddressEntity entity) {
		ExceptionUtil.checkEmpty(entity, "文件服务器实体不能为空");
		fileAddressBaseService.updateBySchoolId(entity);
	}

	public void updateDefaultDomain(FileAddressEntity entity) {
		ExceptionUtil.checkEmpty(entity, "文件服务器实体不能为空");
		fileAddressBaseService.updateDefaultDomain(entity);
	}

	/**
	 * Resolves an address for a school from the school's own record first and the default-domain
	 * record second; if neither exists, a business exception carrying the school id is thrown, so
	 * this method never returns an empty result.
	 */
	public FileAddressEntity get(long schoolId) {
		FileAddressEntity fileAddressEntity = this.getBySchoolId(schoolId);
		if (Util.isEmpty(fileAddressEntity)) {
			// 如果查询不到该学校的文件服务器地址，则查询默认的文件服务器地址
			fileAddressEntity = this.getByDefaultDomain();
		}

		if (Util.isEmpty(fileAddressEntity)) {
			throw ExceptionUtil.bEx("该用户没有学校Id无法创建", schoolId);
		}
		return fileAddressEntity;
	}

	/** 获取文件服务器协议地址 */
	public String getFileServerUrl(boolean local) {
		return fileUrlRedisService.getFileServerUrl();
	}

	/** 获取文件服务器地址 */
	public String getFilePath(boolean local, long schoolId, FileAddressService fileAddressService) {
		if (Util.isEmpty(schoolId)) {
			ExceptionUtil.checkNull(schoolId, "该学生没有学校Id无法获取文件服务器地址");
		}

		FileAddressEntity addressEntity = fileAddressService.get(schoolId);
		if (Util.isEmpty(addressEntity)) {
			ExceptionUtil.checkNull(schoolId, "查询不到该学校的文件服务器地址");
		}

		return addressEntity.getRemoteAddress();
	}

	/**
	 * @param base64ImageSrc
	 * @return String说明:处理带base64图片的html字符串,讲base64编码的图片存储在文件服务器上，并且讲文件服务器链接替换到源图片字符串中
	 */
	public String generateBase64Image(String base64ImageSrc) {
		if (Util.isEmpty(base64ImageSrc)) {
			return base64ImageSrc;
		}
		// 存放文件服务器的域名
		String fileServerUrl = fileUrlRedisService.getFileServerUrl();

		// Matches an img tag written with raw or HTML-escaped angle brackets and quotes whose src
		// starts with data:image/png;base64,; group 5 captures that prefix and group 6 the payload
		// up to the closing quote.
		String regEx_img = "(<|&lt;)(img)[^>|&gt;]\\s*?(src=)(\"|\'|&quot;|&apos;)(data:image/png;base64,)(.*?)(\"|\'|&quot;|&apos;)(/){0,1}(>|&gt;)";
		// 获取img的src标签的值
		Pattern p_filePath = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher m_image = p_filePath.matcher(base64ImageSrc);
		boolean flag = false;
		// The matcher stays bound to the original text, so reassigning base64ImageSrc inside the
		// loop does not shift later matches, and each pass rewrites the result built so far.
		while (m_image.find()) {
			String srcVal = m_image.group(5) + m_image.group(6);
			base64ImageSrc = this.getFileServicePath(base64ImageSrc, srcVal, fileServerUrl);
			flag = true;
		}
		return base64ImageSrc;
	}

	/**
	 * 	@param base64ImageSrc 传入的图片源字符串源码
	 * 	@param srcVal= 图片路径 base64
	 * 	@param  fileServerUrl 文件服务器地址
	 * @return	String	返回类型
	 */
	private String getFileServicePath(String base64ImageSrc, String srcVal, String fileServerUrl) {
		// 远程文件服务器地址
		String uploadFileUrl = ZhlResourceCenterWrap.getUploadUrl(fileServerUrl, BaseImageSwitchUtil.createUploadPath());
		// 调用文件服务器返回一个save_file地址
		String fileServiceParameter = HttpUtil.PostBaseStringToServer(uploadFileUrl, srcVal);
		JSONArray jsonArray = JSONArray.parseArray(fileServiceParameter);
		// An empty reply from the file server leaves the text unchanged, so that image stays
		// inline as base64.
		if (Util.isEmpty(jsonArray)) {
			return base64ImageSrc;
		}
		JSONObject jsonObject = (JSONObject) jsonArray.get(0);
		if (Util.isEmpty(jsonObject)) {
			return base64ImageSrc;
		}
		// For a reply whose first element has save_path a/b and save_file c.png, the relative path
		// becomes a/b/c.png, which getDownFileUrl combines with the server URL and the customer
		// credentials.
		String relativePath = jsonObject.getString("save_path") + "/" + jsonObject.getString("save_file");

		String fileServiceUrl = HeadPortraitPathUtil.getDownFileUrl(fileServerUrl, relativePath,
				config.getCustomerId(), config.getCustomerKey());

		// 存放最新图片
		base64ImageSrc = base64ImageSrc.replace(srcVal, fileServiceUrl);

		return base64ImageSrc;

	}

}
