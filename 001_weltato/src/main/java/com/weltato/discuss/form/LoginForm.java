/*
 * Carries login input: a user id and name, both strings, plus a local flag.
 */
package com.weltato.discuss.form;

import lombok.Data;

/**
 * 登录form
 */
@Data
public class LoginForm {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    private boolean local;
}
