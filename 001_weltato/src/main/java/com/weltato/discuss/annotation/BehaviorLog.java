/*
 * Declares an annotation kept at runtime so reflection can read it from types, methods or fields,
 * carrying an operation type and a filter name.
 */
package com.weltato.discuss.annotation;

import com.weltato.discuss.abutment.Enums.OperTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
@Documented
public @interface BehaviorLog {

    // Both elements have no defaults, so every use must supply value and filterName.
    OperTypeEnum value();
    String filterName();
}
