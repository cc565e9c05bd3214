/*
 * Given an AspectJ join point, sets the createrId field of the intercepted call's first argument
 * to the current user's id. The field is found by name through nutz Mirror reflection. If the
 * argument is empty, it is left untouched.
 */
package com.weltato.discuss.aop;

import com.weltato.user.interfaces.IFetchUser;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.nutz.lang.Mirror;
import org.springframework.beans.factory.annotation.Autowired;

public class AddCreateIdAspect {

    @Autowired
    private IFetchUser fetchUser;

    public void addCreateId(JoinPoint point){
        // The intercepted method must take at least one argument, and only the first one is
        // filled.
        Object bean=point.getArgs()[0];

        if(Util.isEmpty(bean)){
            return;
        }

        Mirror<?> sourceMirror = Mirror.me(bean);
        Field[] sourceFds = sourceMirror.getFields();
        for (Field sourceFd : sourceFds) {
            String fieldName = sourceFd.getName();
            if (!"createrId".equals(fieldName)) {
                continue;
            }
            try {
                // Any failure while writing the field is rethrown as a wrapped exception; the
                // break below stops the loop at the first match.
                sourceMirror.setValue(bean, fieldName, fetchUser.getCurrentUserId());
            } catch (Exception e) {
                throw ExceptionUtil.pEx("对象拷贝时出现异常",e);
            }
            break;
        }
    }
}
