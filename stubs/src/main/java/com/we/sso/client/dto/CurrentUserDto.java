/* Stand-in for the sign-in client's current user: user id, app id and token of the request. */
package com.we.sso.client.dto;

import lombok.Getter;

@Getter
public class CurrentUserDto {
    private final Long id;
    private final long appId;
    private final String token;

    public CurrentUserDto(long userId, long appId, String token) {
        this.id = userId;
        this.appId = appId;
        this.token = token;
    }
}
