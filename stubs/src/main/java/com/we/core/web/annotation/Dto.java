/* Stand-in for the in-house framework's web annotation: the handler's result is copied into a new value() before it is answered. */
package com.we.core.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Dto {
    /** Object means: answer the result as it is. */
    Class<?> value() default Object.class;
}
