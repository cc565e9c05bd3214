/*
 * Lets subclasses copy matching properties onto a caller-supplied entity and return it.
 */
package com.weltato.discuss.form;

import com.we.core.common.util.BeanUtil;

/**
 * @description form父类
 */
public class BaseForm {

    public <T> T toEntity(T t){
        BeanUtil.copyProperties(this, t);
        return t;
    }
}
