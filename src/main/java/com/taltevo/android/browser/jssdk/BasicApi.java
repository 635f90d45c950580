package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/**
 * The feature registered as "android.api.basic". The app's pages call no action of it; it keeps
 * the name resolvable, so a page's call on it is logged as an unknown action rather than an
 * unknown feature.
 */
public class BasicApi extends ApiWrapper {

    public BasicApi(FeatureProxy proxy) {
        super(proxy);
    }
}
