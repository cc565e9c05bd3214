/*
 * Resolves the current user id and caches it in the thread's SessionLocal. Outside a request
 * thread only SessionLocal is read. Inside one, user and app ids come from request headers and are
 * stored only when a token parameter maps to that same user through the injected login service. An
 * id set earlier in the thread is kept and not replaced by the headers. getCurrentUserIdWithEx and
 * getCurrentUser turn a missing or non-positive id into a TimeoutException, and getCurrentUser
 * then loads the entity through the user service.
 */
package com.weltato.discuss.interfaces.user.impl;

import com.weltato.discuss.interfaces.user.ILoginService;
import com.weltato.ext.util.MvcUtil;
import com.weltato.user.entity.UserEntity;
import com.weltato.user.interfaces.IFetchUser;
import com.weltato.user.service.UserBaseService;
import com.we.core.common.exception.impl.TimeoutException;
import com.we.core.common.util.Util;
import com.we.sso.client.dto.CurrentUserDto;
import com.we.sso.client.util.SessionLocal;
import lombok.Data;
import org.springframework.web.context.request.RequestContextHolder;

/**
 *   从请求头或会话中取出当前用户ID
 *
 */
@Data
public class RedisFetchUser implements IFetchUser {

    private static final long NOT_FIND_ID = 0L;
    private static final boolean NOT_LOCAL = false;

    private ILoginService redisLoginService;

    private UserBaseService userBaseService;

    @Override
    public Long getCurrentUserId() {
        // 请求线程之外(如并行流里模拟的老师)只有 SessionLocal 里的用户
        if (RequestContextHolder.getRequestAttributes() == null) {
            return Util.isEmpty(SessionLocal.getUser()) ? null : SessionLocal.getUser().getId();
        }
        String currentUserId = MvcUtil.getRequest().getHeader("zhl-user-id");
        String currentAppId = MvcUtil.getRequest().getHeader("zhl-app-id");

        // The accessToken parameter is preferred, and token is read only when accessToken is
        // empty.
        String accessToken = MvcUtil.getRequest().getParameter("accessToken");
        if(Util.isEmpty(accessToken)){
            accessToken = MvcUtil.getRequest().getParameter("token");
        }
        long userId = 0;
        long appId = 0;
        // A missing or non-numeric header makes parsing throw, and the exception is swallowed; if
        // the user id parses but the app id fails, appId stays 0 and no user is stored.
        try{
            userId = Long.parseLong(currentUserId);
            appId = Long.parseLong(currentAppId);
        }catch (Exception e){}
        // 已有会话用户(如发布时模拟的老师)时不被请求头覆盖
        if(userId > 0 && appId > 0 && Util.isEmpty(SessionLocal.getUser()) && isTokenOwner(accessToken, userId)){
            SessionLocal.setUser(new CurrentUserDto(userId, appId, accessToken));
        }

        CurrentUserDto user = SessionLocal.getUser();
        if(Util.isEmpty(user)){
            return null;
        }
        return user.getId();
    }

    private boolean isTokenOwner(String accessToken, long userId) {
        if(Util.isEmpty(accessToken)){
            return false;
        }
        // The token counts only when it resolves to exactly this id, and fetch also tops up the
        // token's expiry as a side effect.
        Long tokenUserId = redisLoginService.fetch(accessToken);
        return tokenUserId != null && tokenUserId == userId;
    }

    @Override
    public Long getCurrentUserIdWithEx() {
        Long userId = getCurrentUserId();
        // An id of 0 or below is treated the same as no user.
        if(userId == null || userId <= 0){
            throw new TimeoutException("请重新登录");
        }
        return userId;
    }

    @Override
    public UserEntity getCurrentUser() {
        Long currentUserId = getCurrentUserId();
        if(currentUserId == null || currentUserId <= 0){
            throw new TimeoutException("请重新登录");
        }
        return userBaseService.get(currentUserId);
    }
}
