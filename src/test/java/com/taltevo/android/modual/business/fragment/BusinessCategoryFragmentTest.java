/*
 * Opens the BusinessCategoryFragment screen the way the app does, through actionActivity. It
 * checks loading, adding an item, drag reordering, the empty state, and the retry after a failed
 * load, all against the stub server's store. start() takes the intent that actionActivity started
 * from the application and builds a FragmentLaunch from it, so the fragment gets its group and
 * location only through those extras.
 */
package com.taltevo.android.modual.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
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

/** The "More" screen, started through its route's actionActivity, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCategoryFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 1);
    }

    @After
    public void tearDown() {
        server.stop();
        CacheDBHelper.destroyInstance();
    }

    private FragmentLaunch start(String group) {
        Bundle extras = new Bundle();
        extras.putString("itemGroup", group);
        extras.putString("itemLocation", "/home");
        // Robolectric records the started intent instead of launching anything, and the next line
        // reads it back.
        BusinessCategoryFragment.actionActivity(RuntimeEnvironment.getApplication(), extras);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentLaunch.class, started).setup().get();
    }

    @Test
    public void addingAnItemTakesItOffTheListAndOntoTheLaunchpad() {
        FragmentLaunch activity = start("Default");
        DragAndDropGridView grid = activity.findViewById(R.id.grid_view);
        // The Default group lists two items here: ids 4 and 5, with 4 first.
        RestStandIn.await(() -> grid.getAdapter().getCount() == 2);
        // A long press enters edit mode; the item's add button then adds it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getView builds a fresh cell for item 4, and its last child is the add button. Adding the
        // item takes it off this list, so the count goes from 2 to 1, and the store's displayFlag
        // for item 4 becomes 1.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        cell.getChildAt(cell.getChildCount() - 1).performClick();
        RestStandIn.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, server.getStore().find("launchPadItems", "id", 4L).get("displayFlag").getAsInt());
    }

    @Test
    public void anEmptyGroupShowsTheEmptyState() {
        FragmentLaunch activity = start("NoSuchGroup");
        // A group with no items shows the notice with the progress_empty text instead of a grid.
        RestStandIn.await(() -> activity.findViewById(R.id.ui_scene_notice).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.progress_empty),
                ((TextView) activity.findViewById(R.id.ui_scene_notice)).getText().toString());
    }

    @Test
    public void aSecondLongPressDragsAnItemAndTheServerKeepsTheNewOrder() {
        FragmentLaunch activity = start("Default");
        DragAndDropGridView grid = activity.findViewById(R.id.grid_view);
        RestStandIn.await(() -> grid.getAdapter().getCount() == 2);
        // The first long press enters edit mode, and only the second starts a drag.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0); // edit mode
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0); // drag
        View target = grid.getChildAt(1);
        // Lifting the finger one pixel inside the second cell drops the dragged item there. That
        // puts item 5 first, with defaultOrder 0 on the server, and item 4 second, with
        // defaultOrder 1.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getLeft() + 1, target.getTop() + 1, 0));
        assertEquals(5L, ((LaunchpadItem) grid.getAdapter().getItem(0)).launchPadItemDTO.getId().longValue());
        // The server's order is awaited because it is saved by a request after the local move.
        RestStandIn.await(() -> server.getStore().find("launchPadItems", "id", 5L).get("defaultOrder").getAsInt() == 0);
        assertEquals(1, server.getStore().find("launchPadItems", "id", 4L).get("defaultOrder").getAsInt());
    }

    @Test
    public void aFailedLoadShowsARetryThatLoadsAgain() throws Exception {
        // With the server stopped before start, the first load fails and the notice offers a
        // retry.
        server.stop();
        FragmentLaunch activity = start("Default");
        TextView notice = activity.findViewById(R.id.ui_scene_notice);
        RestStandIn.await(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.launchpad_load_failed_retry), notice.getText().toString());

        // The server is restarted before the tap, so the retry's load succeeds. The grid fills
        // with 2 items and the notice hides.
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        notice.performClick();
        DragAndDropGridView grid = activity.findViewById(R.id.grid_view);
        RestStandIn.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, notice.getVisibility());
    }
}
