/*
 * Holds fixed user, school and district ids as mutable statics.
 */
package com.weltato.discuss.util;

public class TestUserData {

    public static long userId = 390320126;
    public static long schoolId = 126;
    public static long districtId = 2;
}
