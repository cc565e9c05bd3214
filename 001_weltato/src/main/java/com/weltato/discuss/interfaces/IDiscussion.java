/*
 * Lets discussion objects expose an integer type that callers use to tell kinds apart.
 */
package com.weltato.discuss.interfaces;

public interface IDiscussion {


    /**
     * 用于区分不同的类型
     */
    public int getType();
}
