package com.weltato.discuss.interfaces.user;

/**
 * Token login contract. fetch maps a token back to its user ID.
 */
public interface ILoginService {

    /**
     * 获取token
     * @param userId
     * @param fileUrl
     * @return token
     */
    public String login(String userId, String fileUrl);


    /**
     * 注销
     * @param token
     */
    public void logout(String token);

    /**
     * 取userId
     * @param token
     * @return 用户ID
     */
    public Long fetch(String token);

}
