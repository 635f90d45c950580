/*
 * Checks the three ways CustomTabs.open can route a link on a Robolectric activity, run one after
 * another in a single test. With no browser registered it starts a plain ACTION_VIEW intent with
 * no package. When the shadow application checks that intents resolve and nothing does, it starts
 * RouterErrorActivity instead. With a browser activity and a service answering the Custom Tabs
 * action both registered, it binds the service, passes the link to mayLaunchUrl and then starts
 * the tab in that browser's package with a session extra. Later cases depend on earlier ones
 * leaving the shadow state as they found it.
 */
package com.taltevo.android.core.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.router.RouterErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    /**
     * Only compared as a string or as the parsed Uri that mayLaunchUrl receives; its http scheme
     * is what the browser filter below matches.
     */
    private static final String URL = "http://localhost:8090/page";

    @Test
    public void urlOpensInACustomTabElseInAnyViewerElseOnTheErrorPage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // No browser yet: the link goes to whatever views it.
        new CustomTabs(activity, URL).open();
        // getNextStartedActivity removes the intent it returns, so each case reads only the intent
        // its own open call started.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
        // A null package shows the intent was not pinned to any browser.
        assertNull(view.getPackage());

        // Nothing views it: the error page.
        shadowOf(activity.getApplication()).checkActivities(true);
        new CustomTabs(activity, URL).open();
        assertEquals(RouterErrorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Turned off again so the browser case starts activities without the resolution check.
        shadowOf(activity.getApplication()).checkActivities(false);

        // A browser with the Custom Tabs service: it pre-fetches the link, which then opens there.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        // DEFAULT and BROWSABLE categories plus the http scheme let a VIEW query for the URL
        // resolve to this activity.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        ComponentName service = new ComponentName("com.example.browser", "com.example.browser.Tabs");
        pm.addServiceIfNotPresent(service);
        // The service is found by this action, and the browser activity from the same package is
        // where the tab opens.
        pm.addIntentFilterForService(service, new IntentFilter("android.support.customtabs.action.CustomTabsService"));

        final List<Uri> prefetched = new ArrayList<>();
        // bindService to this component connects with the binder below; every method returns a
        // fixed value except mayLaunchUrl, which records the URL and returns true from add.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(service, new ICustomTabsService.Stub() {
            public boolean warmup(long flags) { return true; }
            public boolean newSession(ICustomTabsCallback cb) { return true; }
            public boolean mayLaunchUrl(ICustomTabsCallback cb, Uri url, Bundle extras, List<Bundle> others) { return prefetched.add(url); }
            public Bundle extraCommand(String name, Bundle args) { return null; }
            public boolean updateVisuals(ICustomTabsCallback cb, Bundle bundle) { return false; }
            public boolean requestPostMessageChannel(ICustomTabsCallback cb, Uri origin) { return false; }
            public int postMessage(ICustomTabsCallback cb, String message, Bundle extras) { return 0; }
            public boolean validateRelationship(ICustomTabsCallback cb, int relation, Uri origin, Bundle extras) { return false; }
        });
        FragmentActivity other = Robolectric.setupActivity(FragmentActivity.class);
        new CustomTabs(other, URL).open();
        // The service connection is delivered through the main looper, so idling it runs the bind
        // callback, the prefetch and the tab launch before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one prefetch, of the same URL that is then opened.
        assertEquals(Collections.singletonList(Uri.parse(URL)), prefetched);
        Intent tab = shadowOf(other).getNextStartedActivity();
        assertEquals("com.example.browser", tab.getPackage());
        assertEquals(URL, tab.getDataString());
        // The session extra is what separates a Custom Tabs launch from the plain VIEW intent of
        // the first case.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }
}
