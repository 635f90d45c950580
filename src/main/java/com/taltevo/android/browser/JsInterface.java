package com.taltevo.android.browser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a feature method that pages may call; its name is the JS action name. A method that takes
 * one JsContext is called indirectly (the reply goes through the context), any other is called
 * directly and its value is returned to the page. The value says the thread it runs on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsInterface {
    RunOnType[] value() default {RunOnType.UI_THREAD};
}
