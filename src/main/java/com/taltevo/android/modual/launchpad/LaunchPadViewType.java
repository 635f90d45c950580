/*
 * Maps the widget type codes used by the launch-pad backend to the view classes that render them.
 * Most constants take their code from the matching Widget value. Two special entries cover codes
 * with nothing to show and codes with no renderer. fromCode is the lookup that layout-building
 * code uses to choose a view class from a code string.
 */
package com.taltevo.android.modual.launchpad;

import com.taltevo.android.modual.launchpad.banner.Banner;
import com.taltevo.android.modual.launchpad.view.ActionBar;
import com.taltevo.android.modual.launchpad.view.Bulletin;
import com.taltevo.android.modual.launchpad.view.FeedView;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.launchpad.view.Navigator;
import com.taltevo.android.modual.launchpad.view.NewsFlash;
import com.taltevo.android.modual.launchpad.view.Newsfeed;
import com.taltevo.android.modual.launchpad.view.PostListView;
import com.taltevo.android.modual.launchpad.view.UnSupport;
import com.taltevo.rest.launchpad.Widget;

public enum LaunchPadViewType {
    /**
     * NONE pairs the empty code with a null class, so fromCode returns null both for a null code
     * and for an empty code.
     */
    NONE("", null),//未知不显示
    UNSUPPORT("UnSupport", UnSupport.class),//不支持的类型显示为一个不支持的状态
    BANNERS(Widget.BANNERS.getCode(), Banner.class),
    POST(Widget.POSTS.getCode(), PostListView.class),
    NAVIGATOR(Widget.NAVIGATOR.getCode(), Navigator.class),
    ACTIONBAR(Widget.ACTIONBARS.getCode(), ActionBar.class),
    NOTICE(Widget.BULLETINS.getCode(), Bulletin.class),
    NEWSFEED(Widget.NEWS.getCode(), Newsfeed.class),
    NEWSFLASH(Widget.NEWS_FLASH.getCode(), NewsFlash.class),
    OP_PUSH(Widget.OPPUSH.getCode(), FeedView.class);//对应于云后台的运营推广类型；

    private String code;
    private Class<? extends LaunchPadBaseView> clazz;

    LaunchPadViewType(String code, Class<? extends LaunchPadBaseView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    /**
     * Scans the constants in declaration order and returns the class of the first one whose code
     * equals the argument. Any other string falls through to UnSupport.class. Example: "UnSupport"
     * matches UNSUPPORT inside the loop, and an unknown code such as "Foo" reaches the last
     * return; both yield the same class.
     */
    public static Class<? extends LaunchPadBaseView> fromCode(String typeCode) {
        if (typeCode == null) {
            return NONE.getClazz();
        }
        for (LaunchPadViewType value : values()) {
            if (value.getCode().equals(typeCode)) {
                return value.getClazz();
            }
        }
        //如果不能知道是那一类，但以是一个已定义不支持类型；
        return LaunchPadViewType.UNSUPPORT.getClazz();
    }

    public String getCode() {
        return code;
    }

    public Class<? extends LaunchPadBaseView> getClazz() {
        return clazz;
    }

    /**
     * Counts every constant, NONE and UNSUPPORT included, so it returns 10.
     */
    public static int getSize() {
        return values().length;
    }
}
