/*
 * Supplies the file server URL from configuration and stores or refreshes a per-user copy in Redis
 * under the sso:file_url key, with the user id as sub-key. Both getters read the Config field
 * directly and never consult Redis, so a value written by setFileUrl does not change what they
 * return.
 */
package com.weltato.discuss.service;

import com.weltato.fileserver.config.Config;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.interfaces.IFileUrlService;
import com.weltato.user.service.UserBaseService;
import com.we.core.redis.IRedisDao;
import com.we.core.redis.util.RedisUniUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 描述该类：文件服务器地址
 */
@Service
public class FileUrlRedisService implements IFileUrlService {

	@Autowired
	private IFetchUser fetchUser;

	public static final String SSO_KEY_FILE_URL = "sso:file_url";

	/**
	 * The same timeout is applied when an entry is written and when its expiry is extended.
	 */
	public static final int SSO_DEFAULT_TIMEOUT = 3600;

	@Autowired
	private IRedisDao redisDao;
	@Autowired
	private UserBaseService userBaseService;
	@Autowired
	private FileAddressService fileAddressService;

	@Autowired
	private Config config;

	/**
	 * 	返回配置的文件服务器地址
	 */
	public String getFileServerUrl() {
		return config.fileServerUrl;
	}

	/**
	 * 	@param userId 用户id
	 * @return	配置的文件服务器地址
	 */
	public String getFileServerUrl(long userId) {
		return config.fileServerUrl;
	}

	/**
	 * 	@param fileServerUrl 文件服务器地址
	 * 	@param userId 用户id
	 */
	public void setFileUrl(String fileServerUrl, long userId) {
		RedisUniUtil.setWithExpire(redisDao, SSO_KEY_FILE_URL, userId + "", fileServerUrl, SSO_DEFAULT_TIMEOUT);
	}

	/**
	 * 	延长用户文件服务器地址缓存的过期时间
	 * 	@param userId 用户id
	 */
	private void expireMinTokenAndUserId(long userId) {

		RedisUniUtil.expire(redisDao, SSO_KEY_FILE_URL, userId + "", SSO_DEFAULT_TIMEOUT);
	}

}
