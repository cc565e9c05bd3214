/*
 * Gives static access to the current thread's servlet request and response through Spring's
 * RequestContextHolder.
 */
package com.weltato.ext.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class MvcUtil {
    public static HttpServletRequest getRequest() {
        // Works only on a thread bound to a web request; otherwise the holder returns null and
        // this throws.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    public static HttpServletResponse getResponse() {
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
    }
}
