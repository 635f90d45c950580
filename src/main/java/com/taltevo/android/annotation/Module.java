package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Names the module a class belongs to (e.g. "application").
 */
@Target(ElementType.TYPE)
public @interface Module {
    String value();
}
