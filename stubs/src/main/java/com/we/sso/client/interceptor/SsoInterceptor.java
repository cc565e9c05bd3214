/* Stand-in for the sign-in service's MVC client: a handler without @NotSSo needs a current user; the session user is cleared after each request. */
package com.we.sso.client.interceptor;

import com.we.sso.client.annotation.NotSSo;
import com.we.sso.client.util.SessionLocal;
import com.weltato.user.interfaces.IFetchUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Setter;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

public class SsoInterceptor implements HandlerInterceptor {
    @Setter
    private IFetchUser fetchUser;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (handler instanceof HandlerMethod) {
            HandlerMethod method = (HandlerMethod) handler;
            if (!method.hasMethodAnnotation(NotSSo.class) && !method.getBeanType().isAnnotationPresent(NotSSo.class)) {
                fetchUser.getCurrentUserIdWithEx();
            }
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        SessionLocal.remove();
    }
}
