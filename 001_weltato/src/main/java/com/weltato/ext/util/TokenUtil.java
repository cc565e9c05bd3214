/*
 * Reads a request token, preferring the "token" parameter and falling back to the value of a named
 * cookie.
 */
package com.weltato.ext.util;

import com.we.core.common.util.Util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class TokenUtil {
    public static String getToken(HttpServletRequest request, String cookieKey) {
        String token = request.getParameter("token");
        if (!Util.isEmpty(token)) {
            return token;
        }

        // An empty parameter falls through to the cookie.
        Cookie ck = getCookie(request, cookieKey);
        if (Util.isEmpty(ck)) {
            // No matching cookie gives an empty string instead of null.
            return "";
        }

        return ck.getValue();
    }

    public static final Cookie getCookie(HttpServletRequest request, String cookieName) {
        if (Util.isEmpty(cookieName) || request == null) {
            return null;
        }
        Cookie[] cookies = request.getCookies();

        if (cookies == null) {
            return null;
        }

        // The first cookie with a matching name wins; later duplicates are ignored.
        for (Cookie cookie : cookies) {
            if (Util.eq(cookieName, cookie.getName())) {
                return cookie;
            }
        }

        return null;
    }
}
