/*
 * Maps an incoming link string to the strategy class that handles it, by prefix matching against a
 * fixed table of enabled entries. Callers get a class, not an instance.
 */
package com.taltevo.android.app.scheme;

import com.taltevo.android.app.scheme.impl.ActivityScheme;
import com.taltevo.android.app.scheme.impl.BrowserScheme;
import com.taltevo.android.app.scheme.impl.MessageScheme;
import com.taltevo.android.app.scheme.impl.RouterScheme;
import com.taltevo.android.app.scheme.impl.UnsupportScheme;
import com.taltevo.android.tools.Utils;

public enum Scheme {
    UNSUPPORT(1, "--", UnsupportScheme.class, true),
    ZL_BROWSER(4, "zl://browser", BrowserScheme.class,true),

    ZL_ACTIVITY(6, "zl-999925://activity/", ActivityScheme.class, true),
    ZL_MESSAGE(7, "zl-999925://message/", MessageScheme.class, true),
    ZL_ENTERPRISE_BULLETIN(8, "zl-999925://enterprise-bulletin/", RouterScheme.class, true),
    ;

    private String scheme;
    private Class<? extends SchemeStrategyBase> schemeImpl;
    private boolean switcher = false;

    Scheme(int id, String scheme, Class<? extends SchemeStrategyBase> cls, boolean canUse) {
        this.scheme = scheme;
        this.schemeImpl = cls;
        this.switcher = canUse;
    }

    public static Class<? extends SchemeStrategyBase> fromScheme(String scheme) {
        if (Utils.isNullString(scheme)) {
            return UnsupportScheme.class;
        }

        // Entries are tried in declaration order and the first enabled prefix match wins, so a
        // longer prefix must be declared before any shorter one it starts with. Entries whose
        // switcher is false are skipped.
        for (Scheme item : values()) {
            if (scheme.startsWith(item.scheme) && item.switcher) {
                return item.schemeImpl;
            }
        }

        return UnsupportScheme.class;
    }


    /**
     * 一级scheme
     * @return scheme
     */
    public String getScheme() {
        return scheme;
    }
}
