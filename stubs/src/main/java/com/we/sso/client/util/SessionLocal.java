/* Stand-in for the sign-in client's per-thread holder of the current user. */
package com.we.sso.client.util;

import com.we.sso.client.dto.CurrentUserDto;

public class SessionLocal {
    private static final ThreadLocal<CurrentUserDto> USER = new ThreadLocal<>();

    public static void setUser(CurrentUserDto user) {
        USER.set(user);
    }

    public static CurrentUserDto getUser() {
        return USER.get();
    }

    public static void remove() {
        USER.remove();
    }
}
