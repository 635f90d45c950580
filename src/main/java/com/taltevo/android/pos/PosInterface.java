package com.taltevo.android.pos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a POS method a page may call (PosApi.pos): value is the action's name, params the names of
 * the arguments read from the action's params object, in order ({""}: no arguments).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PosInterface {
    String value();

    String[] params() default {""};
}
