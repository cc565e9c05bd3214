/*
 * Helpers for AspectJ advice read an annotation off the intercepted method and pick the first Long
 * among the call arguments.
 */
package com.weltato.discuss.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;

import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public class AspectUtil {

    public static <T> T getAnnotation(Signature signature, Class clazz) {
        // The cast assumes a method signature; the result is null when the method lacks the
        // annotation.
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();

        return (T) method.getAnnotation(clazz);
    }

    public static Object getParam(Object[] args) {
        // Returns the first Long argument in order, or null when there is none; Integer and other
        // numeric types do not match.
        Optional<Object> obj =  Arrays.stream(args).filter(arg -> arg instanceof Long).findFirst();
        if(!obj.isPresent()) {
            return null;
        }

        return obj.get();
    }



}
