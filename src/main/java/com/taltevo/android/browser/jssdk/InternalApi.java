/*
 * Lets a page open an in-app route: the route argument goes to Router.open, and the JsContext
 * hears back only when the router cannot find the route or fails while opening it.
 */
package com.taltevo.android.browser.jssdk;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;

public class InternalApi extends ApiWrapper {

    public InternalApi(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void router(final JsContext jsContext) {
        String route = jsContext.getArg().optString("route");
        // beforeOpen and afterOpen report nothing, so a route that opens gets no success reply
        // here; a missing route argument is passed as an empty string.
        Router.open(getActivity(), route, new RouterCallback() {
            @Override
            public void beforeOpen(Context context, Uri uri) {

            }

            @Override
            public void afterOpen(Context context, Uri uri) {

            }

            @Override
            public void notFound(Context context, Uri uri) {
                jsContext.fail();
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {
                jsContext.fail();
            }
        });
    }

}
