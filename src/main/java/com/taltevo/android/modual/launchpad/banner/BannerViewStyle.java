package com.taltevo.android.modual.launchpad.banner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The banner style code a ViewStyleMapping field's view class draws (read at run time). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BannerViewStyle {
    String value();
}
