package com.taltevo.android.vendor.main;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Taps on the first screen (launcher intent, REST stand-in) open the screen their item names, once. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTapsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the launchpad's requests during setup() have a
        // server to reach.
        server = RestStandIn.start(app);
        // A session id and uid 1 together make the launchpad load as the seed user; each test
        // relies on these being set before buildActivity.
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
    }

    @After
    public void tearDown() {
        server.stop();
        // Drops the cache database helper singleton so the next test's app does not reuse this
        // one.
        CacheDBHelper.destroyInstance();
    }

    private Intent launchIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Depth-first, pre-order search that includes the root itself: it returns the first view of
     * the type met, or null when the tree holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof check is part of the loop condition, so a leaf view ends the loop before
        // any cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The launchpad's navigator grid of MainActivity, once its items have loaded and are laid out. */
    private static DragAndDropGridView grid(MainActivity main, int items) {
        // Polls until the grid exists and has exactly the expected number of laid-out children;
        // the grid is looked up again on each poll because it may only be added once loading ends.
        await(() -> {
            DragAndDropGridView grid = find(main.getWindow().getDecorView(), DragAndDropGridView.class);
            return grid != null && grid.getChildCount() == items;
        });
        return find(main.getWindow().getDecorView(), DragAndDropGridView.class);
    }

    private static void tap(DragAndDropGridView grid, int position) {
        // The position serves as the child index, as the adapter position and as the item id,
        // which match only while the first item is the grid's first child.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The one screen opened from the activity: its component; nothing else was opened. */
    private static Intent openedOnce(Activity from, Class<?> screen) {
        // Pops the first recorded start; it is null, and the next line throws, if nothing was
        // started.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // A second start from the same tap would be left in the queue and fail here.
        assertNull(shadowOf(from).getNextStartedActivity());
        return opened;
    }

    @Test
    public void navigatorItemsOpenTheirUrlInTheBrowserAndTheirRouterOnItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        // The seeded launchpad has five items: 0 opens a url, 3 a router screen and 4 is the more
        // button.
        DragAndDropGridView grid = grid(main, 5);
        tap(grid, 0); // Repairs: a url
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                openedOnce(main, WebViewActivity.class)).setup().get();
        assertEquals("http://localhost:8090/web/repairs", web.getUrl());
        assertEquals("Repairs", web.getTitle().toString());

        // openedOnce above emptied the queue, so only this tap's start is checked next.
        tap(grid, 3); // All apps: zl://launcher/app-store
        AppManagementActivity apps = Robolectric.buildActivity(AppManagementActivity.class,
                openedOnce(main, AppManagementActivity.class)).setup().get();
        assertEquals("All apps", apps.getTitle().toString());
    }

    @Test
    public void theMoreButtonOpensTheMoreScreenWhoseGridShowsADraggedOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        tap(grid(main, 5), 4);
        FragmentLaunch more = Robolectric.buildActivity(FragmentLaunch.class,
                openedOnce(main, FragmentLaunch.class)).setup().get();
        DragAndDropGridView grid = more.findViewById(R.id.grid_view);
        // The more screen's own grid loads separately and shows two items.
        await(() -> grid.getChildCount() == 2);
        assertEquals("Visitors", label(grid.getChildAt(0)));

        // The first long click switches the grid to edit mode and the second, on the same cell,
        // picks it up for dragging.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0); // edit mode
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0); // drag
        // Lets the main looper run what edit mode posted within 100 ms of virtual time before the
        // drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // edit mode drawn
        View target = grid.getChildAt(1);
        // An ACTION_UP one pixel inside the second cell's top-left corner, in grid coordinates,
        // drops the dragged first item on it.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getLeft() + 1, target.getTop() + 1, 0));
        // After the drop the two items have swapped, so the second label is the one that was
        // first.
        await(() -> "Mailroom".equals(label(grid.getChildAt(0))));
        assertEquals("Visitors", label(grid.getChildAt(1)));
    }

    private static String label(View cell) {
        // Assumes a cell whose first child is a group with the label TextView as its second child;
        // another cell layout makes these casts fail.
        return ((TextView) ((ViewGroup) ((ViewGroup) cell).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void aBannerTapOpensItsUrlInTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        await(() -> {
            ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
            return pager != null && pager.getChildCount() > 0;
        });
        // Clicking the first banner page should open its url in the browser.
        find(main.getWindow().getDecorView(), ViewPager.class).getChildAt(0).performClick();
        assertEquals("http://localhost:8090/web/welcome",
                openedOnce(main, WebViewActivity.class).getStringExtra("key_url"));
    }

    @Test
    public void aWidgetShortcutOpensItsUrlAtStartAndWhenTheAppIsOpen() {
        String repairs = server.getStore().table("shortcuts").get(0).toString();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                launchIntent().putExtra(MainActivity.EXTRA_WIDGET_ITEM, repairs)).setup();
        assertEquals("http://localhost:8090/web/repairs",
                openedOnce(controller.get(), WebViewActivity.class).getStringExtra("key_url"));

        String parking = server.getStore().table("shortcuts").get(1).toString();
        // newIntent delivers the second shortcut to the already running activity, the path taken
        // when the app is open.
        controller.newIntent(launchIntent().putExtra(MainActivity.EXTRA_WIDGET_ITEM, parking));
        assertEquals("Parking", openedOnce(controller.get(), WebViewActivity.class).getStringExtra("displayName"));
    }
}
