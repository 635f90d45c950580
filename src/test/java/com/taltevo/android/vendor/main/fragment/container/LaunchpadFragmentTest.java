/*
 * Tests LaunchpadFragment as the app opens it. Each test starts the stub server, sets a session id
 * and saves user id 1. open() then builds a host activity, lets LaunchpadFragment.actionActivity
 * start its intent, and builds FragmentLaunch from that intent. Layout and widgets load
 * asynchronously and their posted work runs only when the paused main looper is advanced, so most
 * tests poll with await while idling in 100 ms steps. The tests cover the loading overlay,
 * throttled pull to refresh, empty and failed loads with a retry, swapping in a changed layout,
 * and the main screen's toolbar reacting to scrolling and refresh drags.
 */
package com.taltevo.android.vendor.main.fragment.container;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutView;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import android.support.v7.widget.Toolbar;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launchpad screen, opened the way the app opens it (LaunchpadFragment.actionActivity -> FragmentLaunch). */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadFragmentTest {

    /**
     * The same application context is handed to the server, the preferences and the connectivity
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private FragmentLaunch activity;

    @Before
    public void setUp() throws Exception {
        server = RestStandIn.start(app);
        // Set before any screen is built, so the fragment's requests go out for logged-in user 1.
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
    }

    @After
    public void tearDown() {
        server.stop();
        CacheDBHelper.destroyInstance();
    }

    /**
     * Replaces activity on each call, so a test that opens twice works with the second screen from
     * then on.
     */
    private void open(String layoutName) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchpadFragment.actionActivity(host, "Services", layoutName, "/home");
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    private FrameLayout root() {
        return (FrameLayout) activity.findViewById(R.id.frame_root);
    }

    /** The loading overlay is the frame_root child added last (the progress notice comes before it). */
    private View loading() {
        // Depends on child order in frame_root: if anything were added after the overlay, this
        // would return that view instead.
        return root().getChildAt(root().getChildCount() - 1);
    }

    private LaunchPadLayoutView layoutView() {
        return (LaunchPadLayoutView) activity.findViewById(R.id.launchpad_layout_view);
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due, so delayed posts
     * and throttle windows pass without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theLoadingOverlayCoversTheLaunchpadUntilItsWidgetsHaveLoaded() {
        ZlSwipeRefreshLayout refresh;
        // Everything in this block runs before any response can arrive, so the overlay and the
        // disabled refresh are seen in their initial state.
        synchronized (server.getStore()) { // the stand-in answers once the overlay has been looked at
            open("ServiceMarketLayout");
            assertEquals("Services", activity.getSupportActionBar().getTitle());
            assertEquals(View.VISIBLE, loading().getVisibility());
            refresh = (ZlSwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
            assertFalse(refresh.isEnabled());
        }
        // Once the lock is released the server replies, and each poll idles 100 ms so the posted
        // UI updates run until the overlay is GONE.
        await(() -> {
            idle(100);
            return loading().getVisibility() == View.GONE;
        });
        assertTrue(refresh.isEnabled());
        // The first grid shows the five items the server's ServiceMarketLayout provides.
        assertEquals(5, find(layoutView()).getAdapter().getCount());
    }

    /**
     * Returns the first DragAndDropGridView in depth-first order, or null if the tree has none.
     */
    private static DragAndDropGridView find(View root) {
        if (root instanceof DragAndDropGridView) {
            return (DragAndDropGridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DragAndDropGridView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pullToRefreshReloadsAtMostOnceIn500msAndNotOffline() {
        open("ServiceMarketLayout");
        await(() -> {
            idle(100);
            return loading().getVisibility() == View.GONE;
        });
        ZlSwipeRefreshLayout refresh = (ZlSwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        // Relabels item 1 at the server, so a successful reload shows up as new text on the grid's
        // first item.
        server.getStore().find("launchPadItems", "id", 1L).addProperty("itemLabel", "Fix it");
        refresh.setRefreshing(true);
        LaunchpadFragment fragment = (LaunchpadFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The first call starts a real reload from the server.
        fragment.onRefresh();
        fragment.onRefresh(); // within 500 ms: only stops the spinner
        // The spinner is already off after the throttled call, even though the first reload is
        // still in flight.
        assertFalse(refresh.isRefreshing());
        await(() -> "Fix it".equals(((com.taltevo.android.modual.launchpad.modual.LaunchpadItem)
                find(layoutView()).getAdapter().getItem(0)).navItem.desc));

        // With no active network, and with 600 ms idled so the 500 ms throttle window has passed,
        // the next refresh is refused for being offline rather than for being throttled. It again
        // only stops the spinner.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        idle(600);
        refresh.setRefreshing(true);
        fragment.onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void anEmptyLayoutAndAFailureShowTheirStateWithARetry() {
        // A layout name the server does not hold ends in the empty state: progress_notice becomes
        // visible with the progress_empty message.
        open("NoSuchLayout");
        await(() -> {
            idle(100);
            return activity.findViewById(R.id.progress_notice).getVisibility() == View.VISIBLE;
        });
        assertEquals(activity.getString(R.string.progress_empty),
                ((TextView) activity.findViewById(R.id.progress_message)).getText().toString());

        // With the server stopped, the next load fails and the notice offers a visible retry
        // button.
        server.stop();
        open("ServiceMarketLayout");
        await(() -> {
            idle(100);
            return activity.findViewById(R.id.progress_button).isShown();
        });
        activity.findViewById(R.id.progress_button).performClick(); // todoAfterError: loading again
        // The retry click puts the loading overlay back as frame_root's last child, visible.
        assertEquals(View.VISIBLE, loading().getVisibility());
    }

    @Test
    public void aChangedServerLayoutIsSwappedIn() {
        open("ServiceMarketLayout");
        await(() -> {
            idle(100);
            return loading().getVisibility() == View.GONE;
        });
        LaunchPadLayoutView first = layoutView();
        // Replaces the stored layout with a single Navigator group, so the next refresh receives a
        // different layout.
        server.getStore().find("launchPadLayouts", "name", "ServiceMarketLayout").addProperty("layoutJson",
                "{\"groups\":[{\"widget\":\"Navigator\",\"style\":\"Light\",\"instanceConfig\":{\"itemGroup\":\"Default\"}}]}");
        LaunchpadFragment fragment = (LaunchpadFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.onRefresh();
        // All three must hold together: a new view tagged onlayoutchange_layoutview exists in
        // frame_root, it is visible, and the old layout view has been detached.
        await(() -> {
            idle(100);
            return root().findViewWithTag("onlayoutchange_layoutview") != null
                    && root().findViewWithTag("onlayoutchange_layoutview").getVisibility() == View.VISIBLE
                    && first.getParent() == null;
        });
        assertNotSame(first, root().findViewWithTag("onlayoutchange_layoutview"));
    }

    @Test
    public void onTheMainScreenTheToolbarFollowsTheLaunchpadsScroll() {
        // Builds MainActivity from the package's launch intent, the same way a launcher starts the
        // app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        LaunchPadLayoutView view = (LaunchPadLayoutView) main.findViewById(R.id.launchpad_layout_view);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ViewGroup content = (ViewGroup) view.getContentContainer();
        await(() -> { // the page loaded (its posts come last) far enough to scroll half a toolbar down
            idle(100);
            // The content must be taller than its container by at least half a toolbar, or the
            // later scrollTo would stop short.
            return find(view) != null && toolbar.getHeight() > 0
                    && content.getChildAt(0).getHeight() - content.getHeight() >= toolbar.getHeight() / 2;
        });
        view.getContentContainer().scrollTo(0, toolbar.getHeight() / 2); // half a toolbar down: half opaque
        // A scroll of half the toolbar height must give an alpha of 127 out of 255, within 1; back
        // at offset 0 the alpha is 0.
        assertEquals(127, toolbar.getBackground().getAlpha(), 1);
        view.getContentContainer().scrollTo(0, 0);
        assertEquals(0, toolbar.getBackground().getAlpha());

        // Dragging the refresh hides the toolbar; cancelling brings it back with the recorded alpha.
        ZlSwipeRefreshLayout refresh = (ZlSwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        // A move event on the refresh layout counts as a drag and hides the toolbar.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertEquals(View.GONE, toolbar.getVisibility());
        // Alpha is forced to 255 while the toolbar is hidden. After the cancel it reads 0, the
        // value recorded at scroll 0, which shows the cancel restores the recorded alpha rather
        // than keeping the current one.
        toolbar.getBackground().setAlpha(255);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0, toolbar.getBackground().getAlpha());
    }
}
