/*
 * Opens one fixed address in a Custom Tab from a FragmentActivity and warms it up in advance. The
 * constructor gets a CustomTabsFragment for the activity and registers a connection callback. Once
 * the Custom Tabs service connects, that callback calls mayLaunchUrl with the preWarm address.
 * open then passes the same address, the tab intent and a fallback to CustomTabsFragment.open. The
 * preWarm string is therefore both the warm-up hint and the page that opens, and it is parsed with
 * Uri.parse each time it is used.
 */
package com.taltevo.android.core.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.router.RouterErrorActivity;

import org.chromium.customtabsclient.CustomTabsActivityHelper;

public class CustomTabs {
    /**
     * Runs when no Custom Tab can be shown. A null address is ignored. Otherwise a plain
     * ACTION_VIEW intent is tried, and if no app can handle it the router's error activity is
     * started with "error".
     */
    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback =
        new CustomTabsActivityHelper.CustomTabsFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                if (null == uri) {
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    RouterErrorActivity.actionActivity(activity, "error");
                }
            }
        };
    private Activity mActivity;
    private CustomTabsFragment mCustomTabsHelperFragment;
    private CustomTabsIntent mCustomTabsIntent;
    private String mPreWarm;

    public CustomTabs(FragmentActivity activity, CustomTabsIntent customTabsIntent, String preWarm) {
        mCustomTabsHelperFragment = CustomTabsFragment.attachTo(activity);
        mCustomTabsIntent = customTabsIntent;
        mActivity = activity;
        mPreWarm = preWarm;
        mCustomTabsHelperFragment.setConnectionCallback(
            new CustomTabsActivityHelper.ConnectionCallback() {
                @Override
                public void onCustomTabsConnected() {
                    mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(preWarm), null, null);
                }

                @Override
                public void onCustomTabsDisconnected() {}
            });
    }

    /**
     * Default tab styling: the URL bar hides as the page scrolls and the page title is shown.
     */
    public CustomTabs(FragmentActivity activity, String preWarm) {
        this(
            activity,
            new CustomTabsIntent.Builder()
                .enableUrlBarHiding()
                .setShowTitle(true)
                .build(),
            preWarm);
    }

    public void open() {
        CustomTabsFragment.open(mActivity, mCustomTabsIntent, Uri.parse(mPreWarm), mCustomTabsFallback);
    }
}
