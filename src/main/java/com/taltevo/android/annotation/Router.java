package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen (or its static launcher method) as reachable by the router paths in value, with the
 * named parameters taken from the route as String, int or boolean extras.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Router {
    String[] value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] booleanParams() default {};
}
