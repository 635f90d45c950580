package com.taltevo.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Names the modules a class serves.
 */
@Target(ElementType.TYPE)
public @interface Modules {
    String value();
}
