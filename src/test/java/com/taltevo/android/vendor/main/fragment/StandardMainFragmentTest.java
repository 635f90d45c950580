/*
 * Drives the standard launchpad page end to end under Robolectric. The test starts a stub REST
 * server and has a plain host activity ask StandardMainFragment to launch itself, then builds the
 * started intent into a FragmentLaunch activity. It waits until the server's layout has rendered,
 * compares every visible label in tree order, and taps one app to check how it is routed. After
 * each test the server and the CacheDBHelper singleton are torn down, so no state carries into the
 * next test.
 */
package com.taltevo.android.vendor.main.fragment;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.router.RouterErrorActivity;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The standard launchpad's page, opened through FragmentLaunch, builds the server's layout. */
@RunWith(RobolectricTestRunner.class)
public class StandardMainFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        // Destroys the cache database singleton so the next test does not read entries this run
        // stored.
        CacheDBHelper.destroyInstance();
    }

    /**
     * Concatenates the text of every TextView reached depth first, each followed by "|". For
     * example, a visible group holding "Gym" then "Print" yields "Gym|Print|". Only ancestor
     * groups are checked for visibility, so a hidden group contributes nothing, while a hidden
     * TextView inside a visible group is still counted.
     */
    private static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void showsTheServersAppsInEachNavigatorStyle() throws Exception {
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StandardMainFragment.actionActivity(host, "StandardNavigatorsLayout");
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // The layout arrives asynchronously from the server, so this polls until the last expected
        // label is present before comparing the whole text.
        await(() -> texts(root).contains("Gym"));
        // Gallery (group 21), Slide (31, a pager of grids) and Expandable (32), in the layout's order
        assertEquals("Repairs|Parking|Meeting rooms|Visitors|Print|Canteen|Shuttle bus|Library|Gym|", texts(root));
        RecyclerView slide = (RecyclerView) root.findViewById(R.id.recyclerview);
        assertEquals(1, slide.getAdapter().getItemCount());

        // A tapped app opens through the dispatcher and Router: no screen of the app has the repairs route.
        View app = find(root, "Repairs");
        // The label itself is not clickable, so this climbs to the nearest clickable ancestor,
        // whose listener handles the tap.
        while (!app.isClickable()) {
            app = (View) app.getParent();
        }
        app.performClick();
        // The shadow records the activity the tap started instead of launching it, so its
        // component and extras can be inspected.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterErrorActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("zl://repairs", opened.getStringExtra("router"));
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text exactly, or
     * null. Unlike texts, it also descends into hidden groups.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView) {
            return text.contentEquals(((TextView) root).getText()) ? root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
