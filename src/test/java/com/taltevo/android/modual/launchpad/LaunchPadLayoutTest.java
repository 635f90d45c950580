/*
 * Builds LaunchPadLayoutView from the stub server's layouts and items and checks: which widgets a
 * layout yields; the OnLayoutListener events in order; the cache used when the server is down;
 * statistics for taps; deletes and drags written to the server; reloads limited by group; a
 * widget's retry; and the post list's filtering and reloading. init() records each view so
 * tearDown can destroy it, writes each layout callback as a word into layoutEvents, and counts
 * onDataLoadFinished in dataLoaded. Tests wait on those values. The RequestHandler queues requests
 * on RestRequestManager and ignores progress and results, so the view's own callbacks are the only
 * signals.
 */
package com.taltevo.android.modual.launchpad;

import static com.taltevo.android.testing.RestStandIn.awaitAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.launchpad.banner.ViewStyleMapping;
import com.taltevo.android.modual.launchpad.banner.view.DefaultBannerView;
import com.taltevo.android.modual.launchpad.banner.view.GalleryBannerView;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.view.LaunchPadWidgetTitleView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.testing.ViewTexts;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.statistics.StatEventDTO;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The launchpad's layout view: its controller loads a layout from the stand-in (or the cache) and builds the widgets. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPadLayoutTest {

    private StubServer server;
    private AppCompatActivity activity;
    /**
     * Every view that is initialised is kept here, so tearDown destroys the ones a test dropped as
     * well.
     */
    private final List<LaunchPadLayoutView> views = new ArrayList<>();
    private final List<String> layoutEvents = new ArrayList<>();
    /**
     * Counts finished loads across all views. A test waits for 1, 2, then 3 as each new load
     * completes.
     */
    private int dataLoaded;

    @Before
    public void setUp() throws Exception {
        // Clears EventBus's static default instance, so update and post events reach only this
        // test's views.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        server = RestStandIn.start(activity);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(activity, 1);
    }

    @After
    public void tearDown() {
        for (LaunchPadLayoutView view : views) {
            view.destroy();
        }
        server.stop();
        CacheDBHelper.destroyInstance();
    }

    private LaunchPadLayoutView show(String layoutName) {
        return init(new LaunchPadLayoutView(activity), layoutName);
    }

    /**
     * The view is set as the activity's content so it is attached when initialised. The same view
     * can be passed again after destroy() to initialise it once more.
     */
    private LaunchPadLayoutView init(LaunchPadLayoutView view, String layoutName) {
        views.add(view);
        activity.setContentView(view);
        view.initLaunchPadLayoutView(activity, layoutName, "/home", new RequestHandler(activity) {
            @Override
            public void call(Request request) {
                // Requests are queued under the test class, and a null request is ignored on
                // cancel.
                RestRequestManager.addRequest(request, LaunchPadLayoutTest.class);
            }

            @Override
            public void cancel(Request request) {
                if (request != null) {
                    request.cancel();
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        }, new LaunchPadLayoutController.OnLayoutListener() {
            public void onLayoutStart() {
                layoutEvents.add("start");
            }

            public void onLayoutFinished() {
                layoutEvents.add("finished");
            }

            public void onLayoutFailed() {
                layoutEvents.add("failed");
            }

            public void onLayoutEmpty() {
                layoutEvents.add("empty");
            }

            public void onLayoutChanged() {
                layoutEvents.add("changed");
            }
        });
        view.setOnDataListener(new LaunchPadLayoutView.OnDataListener() {
            @Override
            public void onDataLoadFinished(LaunchPadLayoutView launchPadLayoutView) {
                dataLoaded++;
            }
        });
        return view;
    }

    /**
     * Depth-first search that includes the root itself and returns the first match in child order,
     * or null if none is found.
     */
    private static <T extends View> T find(View root, Class<T> clazz) {
        if (clazz.isInstance(root)) {
            return clazz.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), clazz);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the navItem.desc of every adapter item with commas, for example "Repairs,Parking".
     * Because it reads the adapter, not the child views, it works before any layout.
     */
    private static String labels(DragAndDropGridView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((LaunchpadItem) grid.getAdapter().getItem(i)).navItem.desc);
        }
        return sb.toString();
    }

    /**
     * The grid is measured 1080 wide with an unspecified height, so every row is laid out and
     * getChildAt reaches each item. Clicks on child views need this first.
     */
    private static void layOut(View view) {
        DragAndDropGridView grid = find(view, DragAndDropGridView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
    }

    /**
     * Returns the store's live JsonObject for the item, so it shows what the server wrote and any
     * change the test makes is served.
     */
    private JsonObject item(long id) {
        return server.getStore().find("launchPadItems", "id", id);
    }

    @Test
    public void buildsTheWidgetsOfTheServersLayoutAndThenFromTheCacheWhenOffline() {
        // the navigator's title has an icon the server serves
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 1x1 PNG is served at /files/icon, and the layout's "Services" title gets that iconUrl.
        // The last wait in this block ends once the icon has been decoded with a nonzero width.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.getStore().putBlob("/files/icon", png.toByteArray());
        JsonObject layout = server.getStore().find("launchPadLayouts", "name", "ServiceMarketLayout");
        layout.addProperty("layoutJson", layout.get("layoutJson").getAsString().replace("\"title\":\"Services\"",
                "\"title\":\"Services\",\"iconUrl\":\"" + server.getBaseUrl() + "/files/icon\""));
        LaunchPadLayoutView view = show("ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 1);
        // A successful load reports only start and then finished.
        assertEquals("[start, finished]", layoutEvents.toString());
        // The layout gives a ViewPager with two pages, a grid of five items and a ListView.
        assertEquals(2, find(view, ViewPager.class).getAdapter().getCount());
        assertEquals("Repairs,Parking,Meeting rooms,All apps,More", labels(find(view, DragAndDropGridView.class)));
        assertNotNull(find(view, ListView.class));
        ImageView icon = find(view, LaunchPadWidgetTitleView.class).findViewById(R.id.iv_icon);
        awaitAdvancing(() -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() > 0);

        // destroyed, the view can be initialised again
        view.destroy();
        // After destroy() the same view is initialised again. The content container then holds a
        // single child, so the first build's widgets are not left behind.
        init(view, "ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 2);
        assertEquals(1, view.getContentContainer().getChildCount());
        assertEquals("Repairs,Parking,Meeting rooms,All apps,More", labels(find(view, DragAndDropGridView.class)));

        // With the server stopped, a new view still builds the same widgets from what earlier
        // loads cached, and it reports finished, not failed.
        server.stop();
        layoutEvents.clear();
        LaunchPadLayoutView offline = show("ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 3);
        assertEquals("Repairs,Parking,Meeting rooms,All apps,More", labels(find(offline, DragAndDropGridView.class)));
        assertEquals(2, find(offline, ViewPager.class).getAdapter().getCount());
        assertTrue(layoutEvents.contains("finished"));
        assertFalse(layoutEvents.contains("failed"));
    }

    @Test
    public void anUnknownLayoutIsEmptyAndNoServerAndNoCacheIsAFailure() throws Exception {
        // A layout name the server does not know ends in empty.
        show("NoSuchLayout");
        awaitAdvancing(() -> layoutEvents.contains("empty"));
        server.stop();
        layoutEvents.clear();
        // ServiceMarketLayout has not been loaded in this test, so with the server stopped it ends
        // in failed.
        show("ServiceMarketLayout");
        awaitAdvancing(() -> layoutEvents.contains("failed"));
    }

    @Test
    public void aTapIsRecordedForStatisticsAndDeleteAndDragChangeTheServersItems() {
        LaunchPadLayoutView view = show("ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 1);
        DragAndDropGridView grid = find(view, DragAndDropGridView.class);
        layOut(view);

        // Position 1 holds item id 2 (Parking). The tap adds a pending statistics event whose id
        // parameter is "2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        List<StatEventDTO> events = StatisticsAgent.getPendingEvents(activity);
        StatEventDTO last = events.get(events.size() - 1);
        assertEquals("launchpad_on_launch_pad_item_click", last.getEventName());
        assertEquals("2", last.getParams().get("id"));

        // first long press: delete mode (badges); confirm removes "Parking" here and on the server
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        // The long press shows delete badges, so the grid is laid out again before a badge is
        // clicked. Confirming in the dialog sets item 2's displayFlag to 0 on the server and drops
        // Parking from the grid.
        layOut(view);
        grid.getChildAt(1).findViewById(R.id.img_nav_badge).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitAdvancing(() -> item(2).get("displayFlag").getAsInt() == 0);
        assertEquals("Repairs,Meeting rooms,All apps,More", labels(grid));

        // second long press drags: "Meeting rooms" onto the first cell
        layOut(view);
        // With badges already showing, this long press starts a drag of Meeting rooms (id 3). The
        // move and lift at 5 px inside cell 0 put it first, so item 3 gets defaultOrder 0 and item
        // 1 gets defaultOrder 1.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        View target = grid.getChildAt(0);
        // Both touch events use the same timestamp, so they act as one gesture.
        long t = SystemClock.uptimeMillis();
        int[] at = {target.getLeft() + 5, target.getTop() + 5};
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0], at[1], 0));
        assertEquals("Meeting rooms,Repairs,All apps,More", labels(grid));
        awaitAdvancing(() -> item(3).get("defaultOrder").getAsInt() == 0);
        assertEquals(1, item(1).get("defaultOrder").getAsInt());

        // a reload shows the server's new order and no deleted item
        LaunchPadLayoutUtils.notifyUpdateLaunchPad(activity, null, null);
        // A reload asked for with null group and location reaches this view, and it shows the
        // server's saved order without Parking.
        awaitAdvancing(() -> labels(grid).equals("Meeting rooms,Repairs,All apps,More"));
    }

    @Test
    public void anItemWhoseDeleteFailsComesBack() {
        LaunchPadLayoutView view = show("ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 1);
        DragAndDropGridView grid = find(view, DragAndDropGridView.class);
        // The observer records any moment Parking was missing from the grid, so the test proves
        // the item was taken out before it came back.
        boolean[] removed = {false};
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                removed[0] |= !labels(grid).contains("Parking");
            }
        });
        layOut(view);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        layOut(view);
        grid.getChildAt(1).findViewById(R.id.img_nav_badge).performClick();
        // The server stops after the dialog opens but before the confirm, so only the delete
        // request fails. Parking then returns to its old place.
        server.stop();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitAdvancing(() -> removed[0] && labels(grid).equals("Repairs,Parking,Meeting rooms,All apps,More"));
    }

    @Test
    public void anUpdateEventReloadsOnlyTheWidgetsOfItsGroupAndLocation() {
        LaunchPadLayoutView view = show("ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 1);
        DragAndDropGridView grid = find(view, DragAndDropGridView.class);
        // The label is changed only in the store, so it appears only after a reload.
        item(1).addProperty("itemLabel", "Fix it");

        LaunchPadLayoutUtils.notifyUpdateLaunchPad(activity, "Other", "/home");
        // A reload that must not happen sends no event to wait on, so the test lets 300 ms pass
        // and then checks that the labels are unchanged.
        long until = System.currentTimeMillis() + 300;
        awaitAdvancing(() -> System.currentTimeMillis() > until);
        assertEquals("Repairs,Parking,Meeting rooms,All apps,More", labels(grid));

        LaunchPadLayoutUtils.notifyUpdateLaunchPad(activity, "Default", "/home");
        // An update for Default at /home does reload the grid, and the new label comes first.
        awaitAdvancing(() -> labels(grid).startsWith("Fix it"));
    }

    @Test
    public void aWidgetThatFailsToLoadOffersARetry() {
        // The layout is replaced by a Navigator with an empty itemGroup and a Weather widget.
        server.getStore().find("launchPadLayouts", "name", "ServiceMarketLayout").addProperty("layoutJson",
                "{\"groups\":[{\"widget\":\"Navigator\",\"style\":\"Metro\",\"instanceConfig\":{\"itemGroup\":\"\"}},"
                        + "{\"widget\":\"Weather\"}]}");
        LaunchPadLayoutView view = show("ServiceMarketLayout");
        awaitAdvancing(() -> dataLoaded == 1);
        TextView retry = (TextView) view.findViewById(R.id.launchpad_retry);
        awaitAdvancing(retry::isShown);
        retry.performClick();
        // Tapping retry hides it at once while the widget loads again, and the retry comes back
        // when that load fails too.
        assertFalse(retry.isShown());
        awaitAdvancing(retry::isShown);
        // The view's texts include the notice_media_no_support string.
        assertTrue(ViewTexts.of(view).contains(activity.getString(R.string.notice_media_no_support)));
    }

    @Test
    public void bannerStylesMapToTheirViews() {
        ViewStyleMapping mapping = new ViewStyleMapping();
        // The mapping is crossed, not name for name: "Shape" gives GalleryBannerView and "Gallery"
        // gives DefaultBannerView.
        assertEquals(GalleryBannerView.class, mapping.getViewClassByStyle("Shape"));
        assertEquals(DefaultBannerView.class, mapping.getViewClassByStyle("Gallery"));
    }

    @Test
    public void thePostListPagesTheFilteredPostsFromTheCacheAndReloadsOnANewPost() {
        LaunchPadLayoutView view = show("CommunityPostsLayout");
        awaitAdvancing(() -> dataLoaded == 1);
        ListView list = find(view, ListView.class);
        // The post list first shows 10 posts, and the visible indicator below it shows that more
        // can be loaded.
        awaitAdvancing(() -> list.getAdapter().getCount() == 10);
        TextView more = (TextView) view.findViewById(R.id.tv_indicator_msg);
        assertEquals(View.VISIBLE, more.getVisibility());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) view.findViewById(R.id.layout_filter)).getChildAt(0);
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        assertEquals("All", ((TextView) row.getChildAt(0)).getText().toString());
        // Children 0 and 2 of the first row are the All and Activities tabs. Tapping Activities
        // narrows the list to 4 posts.
        assertEquals("Activities", ((TextView) row.getChildAt(2)).getText().toString());
        row.getChildAt(2).performClick();
        awaitAdvancing(() -> list.getAdapter().getCount() == 4);

        JsonObject topic = new JsonObject();
        topic.addProperty("id", 200);
        topic.addProperty("forumId", 2);
        topic.addProperty("contentCategory", 2);
        topic.addProperty("actionCategory", 0);
        topic.addProperty("subject", "Summer party");
        // The new topic has contentCategory 2 and is inserted with the Activities filter still on.
        // The NewPostEvent reloads the list, and the count goes from 4 to 5.
        server.getStore().insert("topics", topic);
        EventBus.getDefault().post(new NewPostEvent());
        awaitAdvancing(() -> list.getAdapter().getCount() == 5);
    }
}
