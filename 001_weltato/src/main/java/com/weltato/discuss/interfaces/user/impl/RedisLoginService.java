/*
 * Keeps single sign-on state in Redis as three entries: user id to token, token to user id, and
 * user id to file server url. login reuses a user's stored token or creates a random one and
 * writes all three entries. fetch resolves a token to a user id and tops up expiries, and logout
 * uses fetch before deleting all three entries. When the user entry has less than an hour left,
 * every lookup resets all three entries to one hour.
 */
package com.weltato.discuss.interfaces.user.impl;

import com.weltato.discuss.interfaces.user.ILoginService;
import com.weltato.discuss.service.FileUrlRedisService;
import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.StringUtil;
import com.we.core.common.util.Util;
import com.we.core.redis.IRedisDao;
import com.we.core.redis.util.RedisUniUtil;

import lombok.Data;
import org.nutz.lang.random.R;
import org.springframework.beans.factory.annotation.Autowired;

@Data
public class RedisLoginService implements ILoginService {
    public static final String SSO_KEY_USER = "sso:user";
    public static final String SSO_KEY_USER_ENTITY = "sso:user_entity";
    public static final String SSO_KEY_FILE_URL = "sso:file_url";
    public static final String SSO_KEY_TOKEN = "sso:token";

    public static final int SSO_DEFAULT_TIMEOUT = 3600;       //缓存的过期时间是1个小时
    public static final int SSO_RM_TIMEOUT = 3600 * 24 * 14; //记住me 14天

    @Autowired
    private IRedisDao redisDao;

    @Autowired
    private FileUrlRedisService fileUrlRedisService;

    @Override
    public String login(String userId, String fileServerUrl) {
        ExceptionUtil.checkEmpty(userId, "用户");

        // A token already stored for the user is returned again, and in that case the file url
        // passed in is not written.
        String token = RedisUniUtil.get(redisDao, SSO_KEY_USER, userId);
        if(Util.isEmpty(token)){
            token = R.UU16();
            setTokenAndUserId(token, userId, fileServerUrl);
        }else{
            expireMinTokenAndUserId(token, userId);
        }
        return token;
    }

    /**
     * 获取过期时间
     * @param rememberme
     * @return 过期秒数
     */
    public int getExpireTime(boolean rememberme){
        // With rememberme the result is 3600 * 24 * 14 = 1,209,600 seconds; without it, 3600.
        if(rememberme) {
            return SSO_RM_TIMEOUT;
        } else {
            return SSO_DEFAULT_TIMEOUT;
        }
    }

    @Override
    public void logout(String token){
        // When fetch finds no user for the token, nothing is deleted.
        Long userId = fetch(token);
        if(Util.isEmpty(userId)){
            return;
        }
        delTokenAndUserId(token, String.valueOf(userId));
    }

    private void expireMinTokenAndUserId(String token, String userId){
        if(Util.isEmpty(token) || Util.isEmpty(userId)){
            return;
        }

        // For example, a ttl of 1200 seconds resets all three entries to 3600, while a ttl of
        // 86400 leaves them untouched, so expiries are raised and never shortened.
        long ttl = redisDao.ttl(getUserKey(userId));
        if(ttl < SSO_DEFAULT_TIMEOUT){
            RedisUniUtil.expire(redisDao, SSO_KEY_USER, userId, SSO_DEFAULT_TIMEOUT);
            RedisUniUtil.expire(redisDao, SSO_KEY_TOKEN, token, SSO_DEFAULT_TIMEOUT);
            RedisUniUtil.expire(redisDao, SSO_KEY_FILE_URL, userId, SSO_DEFAULT_TIMEOUT);
        }
    }

    private String getUserKey(String userId){
        return StringUtil.format(SSO_KEY_USER, userId);
    }

    private void setTokenAndUserId(String token, String userId, String fileServerUrl){
        // Both id/token mappings get the fourteen-day lifetime even without remember-me, while the
        // file url gets only one hour.
        RedisUniUtil.setWithExpire(redisDao, SSO_KEY_USER, userId, token, SSO_RM_TIMEOUT);
        RedisUniUtil.setWithExpire(redisDao, SSO_KEY_TOKEN, token, userId, SSO_RM_TIMEOUT);
        RedisUniUtil.setWithExpire(redisDao, SSO_KEY_FILE_URL, userId, fileServerUrl, SSO_DEFAULT_TIMEOUT);
    }

    private void delTokenAndUserId(String token, String userId){
        RedisUniUtil.del(redisDao, SSO_KEY_TOKEN, token);
        RedisUniUtil.del(redisDao, SSO_KEY_USER, userId);
        RedisUniUtil.del(redisDao, SSO_KEY_FILE_URL, userId);
    }

    /**
     * 查看是否有这个用户
     * @param token
     * @return 用户ID
     */
    @Override
    public Long fetch(String token){
        // The expiry top-up runs only when the token maps to a stored user id.
        String userId = RedisUniUtil.get(redisDao, SSO_KEY_TOKEN, token);
        if(!Util.isEmpty(userId)){
            expireMinTokenAndUserId(token, userId);
        }

        return ConvertUtil.obj2long(userId);
    }
}
