/*
 * Keeps a headless fragment per activity that binds the Custom Tabs service in onStart and unbinds
 * it in onStop. attachTo finds or adds that fragment by a fixed tag. mayLaunchUrl and the
 * connection callback go through the same helper. open is a static pass-through that needs no
 * fragment.
 */
package com.taltevo.android.core.customtabs;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.chromium.customtabsclient.CustomTabsActivityHelper;

import java.util.List;

/**
 * A fragment without a view that keeps the browser's Custom Tabs service bound while its activity
 * is started.
 */
public class CustomTabsFragment extends Fragment {
    /**
     * The class name serves as the tag, so each activity holds at most one instance added through
     * attachTo.
     */
    private static final String FRAGMENT_TAG = CustomTabsFragment.class.getName();

    /**
     * Tracks the connection for this fragment only.
     */
    private final CustomTabsActivityHelper mHelper = new CustomTabsActivityHelper();

    /** The activity's fragment, added when it has none yet. */
    public static CustomTabsFragment attachTo(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        CustomTabsFragment fragment = (CustomTabsFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new CustomTabsFragment();
            // commitNow adds the fragment synchronously, so an attachTo call right after finds it
            // by tag instead of adding a duplicate; it throws IllegalStateException if called
            // after the activity has saved its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    public static void open(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                            CustomTabsActivityHelper.CustomTabsFallback fallback) {
        // Passes the intent, URI and fallback straight to CustomTabsActivityHelper.
        CustomTabsActivityHelper.openCustomTab(activity, customTabsIntent, uri, fallback);
    }

    public void setConnectionCallback(CustomTabsActivityHelper.ConnectionCallback connectionCallback) {
        mHelper.setConnectionCallback(connectionCallback);
    }

    /**
     * Relies on the connection this fragment binds in onStart.
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        return mHelper.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service stays bound only between onStart and onStop, following the host activity's
        // visible lifetime.
        mHelper.bindCustomTabsService(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        mHelper.unbindCustomTabsService(getActivity());
    }
}
