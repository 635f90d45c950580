/*
 * Loads the Default group's categories at /home from the stub server with the app's own request
 * class, turning each category into an AppCategoryBlock. It then drives AppItemAdapter and
 * AppCategoryBlockAdapter inside a real activity. The tests check three things: an item's add and
 * remove controls change its displayFlag both locally and in the server's store; a long press in
 * one row puts every row in manage mode and tells the listener; and a tap opens the item outside
 * manage mode but only leaves manage mode inside it. setUp and tearDown reset the shared EventBus,
 * session, uid, server and cache database around each test.
 */
package com.taltevo.android.modual.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.modual.business.adapter.AppCategoryBlockAdapter;
import com.taltevo.android.modual.business.adapter.AppItemAdapter;
import com.taltevo.android.modual.business.modual.AppCategoryBlock;
import com.taltevo.android.modual.business.rest.GetAllCategryItemsBySceneRequest;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app management screen's category rows and item toggles, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppManagementAdaptersTest {

    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // EventBus keeps its default instance in a static field that outlives a test. Clearing it
        // stops subscribers from an earlier test's activities receiving this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, because AppCompat widgets need an
        // AppCompat theme when they are inflated.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().visible().get();
        server = RestStandIn.start(activity);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(activity, 1);
    }

    @After
    public void tearDown() {
        server.stop();
        // Drops the cache helper's shared instance so the next test does not reuse it.
        CacheDBHelper.destroyInstance();
    }

    /** The blocks of group Default at /home, as the screen loads them. */
    private List<AppCategoryBlock> loadBlocks() {
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setItemGroup("Default");
        cmd.setItemLocation("/home");
        GetAllCategryItemsBySceneRequest request = new GetAllCategryItemsBySceneRequest(activity, cmd);
        final List<AppCategoryBlock> blocks = new ArrayList<>();
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals. done is set on success and on error alike, so the wait always ends. An
        // error simply returns an empty list.
        final boolean[] done = {false};
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase r, RestResponseBase response) {
                for (CategryItemDTO dto : ((LaunchpadGetAllCategryItemsBySceneRestResponse) response).getResponse()) {
                    blocks.add(new AppCategoryBlock(dto));
                }
                done[0] = true;
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase r, int error, String message) {
                done[0] = true;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase r, RestRequestBase.RestState state) {
            }
        });
        // call() builds the request to queue, tagged with this test. await then blocks until one
        // of the callbacks has set done.
        RestRequestManager.addRequest(request.call(), this);
        RestStandIn.await(() -> done[0]);
        return blocks;
    }

    /**
     * Searches every block in order and returns the first item whose DTO id matches. An unknown id
     * fails the test with that id in the message.
     */
    private static LaunchpadItem item(List<AppCategoryBlock> blocks, long id) {
        for (AppCategoryBlock block : blocks) {
            for (LaunchpadItem item : block.getLaunchpadItems()) {
                if (item.launchPadItemDTO.getId() == id) {
                    return item;
                }
            }
        }
        throw new AssertionError("no item " + id);
    }

    /**
     * Advances the main looper by one second so posted and delayed work runs. It then measures and
     * lays out the whole window at 480x1600, so the RecyclerView and grids create the child views
     * that getChildAt reads. The last idle runs whatever the layout posted.
     */
    private void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toggleAddsTheItemToTheLaunchpadAndRemovesIt() {
        List<LaunchpadItem> items = new ArrayList<>();
        items.add(item(loadBlocks(), 4));
        final LaunchpadItem visitors = items.get(0);
        // Item 4 starts off the launchpad (displayFlag 0), so in manage mode its add control has
        // to be visible.
        assertEquals(0, visitors.launchPadItemDTO.getDisplayFlag().intValue());
        DragAndDropGridView grid = new DragAndDropGridView(activity);
        AppItemAdapter adapter = new AppItemAdapter(activity, grid, items);
        adapter.setManageEnable(true);
        View cell = adapter.getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.img_addable).getVisibility());

        cell.findViewById(R.id.img_addable).performClick();
        // The test waits on the local DTO because it changes only after the server answers. The
        // store check then confirms the server actually kept the flag.
        RestStandIn.await(() -> visitors.launchPadItemDTO.getDisplayFlag() == 1);
        // The launchpad's next load (items on it: displayFlag 1) holds it.
        assertEquals(1, server.getStore().find("launchPadItems", "id", 4L).get("displayFlag").getAsInt());

        // The pause runs the work posted by the first change before the cell is rebound with the
        // same view. The rebind then shows the item as added, so the tap on layout_addable removes
        // it, and the flag returns to 0 both locally and on the server.
        pause();
        cell = adapter.getView(0, cell, grid);
        cell.findViewById(R.id.layout_addable).performClick();
        RestStandIn.await(() -> visitors.launchPadItemDTO.getDisplayFlag() == 0);
        assertEquals(0, server.getStore().find("launchPadItems", "id", 4L).get("displayFlag").getAsInt());
    }

    @Test
    public void rowsShareTheManageFlagAndATapOpensTheItemOrLeavesManageMode() {
        List<AppCategoryBlock> blocks = loadBlocks();
        // The store's Default group at /home has two categories, and the first holds two items.
        assertEquals(2, blocks.size());
        AppCategoryBlockAdapter adapter = new AppCategoryBlockAdapter(activity, blocks);
        final List<Boolean> manage = new ArrayList<>();
        adapter.setOnManageListener(manage::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        pause();
        assertEquals(2, list.getChildCount());
        DragAndDropGridView first = list.getChildAt(0).findViewById(R.id.grid_view);
        DragAndDropGridView second = list.getChildAt(1).findViewById(R.id.grid_view);
        assertEquals(2, first.getAdapter().getCount());
        // Outside manage mode the add control is GONE in every row.
        assertEquals(View.GONE, second.getChildAt(0).findViewById(R.id.img_addable).getVisibility());

        // A tap outside manage mode forwards the item's action.
        first.getChildAt(0).findViewById(R.id.layout_container).performClick();
        // Opening an item starts an activity that carries the item's URL under key_url.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("http://localhost:8090/web/repairs", opened.getStringExtra("key_url"));

        // A long press in one row puts every row in manage mode.
        ((AppCategoryBlockAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0))
                .onItemLongClick(first, first.getChildAt(0), 0, 0);
        // The pause lets the adapter rebind the other row after the long press. The second row's
        // grid is then fetched again, because the rebind can replace its child views.
        pause();
        assertTrue(adapter.isManageEnable());
        second = list.getChildAt(1).findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, second.getChildAt(0).findViewById(R.id.img_addable).getVisibility());

        // A tap then leaves manage mode instead of opening the item.
        second.getChildAt(0).findViewById(R.id.layout_container).performClick();
        pause();
        assertEquals(false, adapter.isManageEnable());
        // No started activity is left, so the tap only switched manage mode off.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, ((DragAndDropGridView) list.getChildAt(1).findViewById(R.id.grid_view))
                .getChildAt(0).findViewById(R.id.img_addable).getVisibility());
        // The listener hears each switch once: true on the long press, then false on the tap.
        assertEquals(List.of(true, false), manage);
    }
}
