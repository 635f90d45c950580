/*
 * Drives the shortcut app widget against a StubServer. The widget classes fetch shortcuts into the
 * ACache entry "AppWidget", turn them into grid rows, and show a loading, empty or error hint in
 * the widget's layout. Each test trims the server's "shortcuts" table, or stops the server, to
 * pick its case. It then polls with RestStandIn.await, because the fetches finish off the test
 * thread.
 */
package com.taltevo.android.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.vendor.modual.resourcereservation.ACache;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class ShortcutWidgetTest {

    /** A 1x1 PNG. */
    private static final byte[] ICON = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    private Context context;
    private StubServer server;
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the widget instance created in setUp. Every intent built here carries it, so the code
     * under test updates that instance.
     */
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Started for each test so that the widget's REST calls reach this server's store.
        // tearDown stops it.
        server = RestStandIn.start(context);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        widgetId = widgets.createWidget(ShortcutWidgetProvider.class, R.layout.layout_appwidget);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WidgetFactory factory() {
        // The widget id extra tells WidgetService which widget the returned factory serves.
        Intent intent = new Intent(context, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return (WidgetFactory) Robolectric.setupService(WidgetService.class).onGetViewFactory(intent);
    }

    private String hint() {
        TextView hint = widgets.getViewFor(widgetId).findViewById(R.id.empty_view);
        // Returns null when the hint is hidden, which the tests read as the grid being shown
        // instead.
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
    }

    /**
     * Keeps the first count rows of the server's shortcuts table and removes the rest through the
     * iterator, so the loop stays valid while deleting. For example, keepShortcuts(2) keeps
     * indexes 0 and 1, and keepShortcuts(0) empties the table.
     */
    private void keepShortcuts(int count) {
        Iterator<JsonObject> it = server.getStore().table("shortcuts").iterator();
        for (int i = 0; it.hasNext(); i++) {
            it.next();
            if (i >= count) {
                it.remove();
            }
        }
    }

    @Test
    public void fetchedShortcutsBecomeTheGridRows() throws Exception {
        keepShortcuts(2);
        // The second shortcut's icon is a picture the server serves.
        server.getStore().putBlob("/files/icon-2", ICON);
        // Index 1 is the second kept shortcut, whose iconUrl now points at the blob stored above.
        server.getStore().table("shortcuts").get(1).addProperty("iconUrl", server.getBaseUrl() + "/files/icon-2");
        final WidgetFactory factory = factory();
        factory.onCreate();
        // Right after onCreate the fetch is still running, so the loading text is visible.
        assertEquals(context.getString(R.string.loading_view_text), hint());
        // The cache entry is written when the fetch finishes. onDataSetChanged is called only
        // after that, so it sees the fetched rows.
        RestStandIn.await(() -> ACache.get(context).getAsString("AppWidget") != null);

        factory.onDataSetChanged();
        // keepShortcuts(2) left two rows, and the hint is hidden once there are rows.
        assertEquals(2, factory.getCount());
        assertNull(hint());
        // A host rebuilding the widget from its last update still has the grid's adapter and tap template.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
        GridView grid = widgets.getViewFor(widgetId).findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertNotNull(grid.getAdapter());
        assertNotNull(grid.getOnItemClickListener());
        // The framework asks for rows off the main thread (the icon load blocks); the main looper runs meanwhile.
        CompletableFuture<RemoteViews> row = CompletableFuture.supplyAsync(() -> factory.getViewAt(1));
        RestStandIn.await(row::isDone);
        // Applying the row's RemoteViews inflates it into a throwaway parent so that its text and
        // icon can be read.
        View view = row.get().apply(context, new FrameLayout(context));
        assertEquals("Parking", ((TextView) view.findViewById(R.id.widget_item)).getText().toString());
        // A BitmapDrawable shows that the icon bytes were fetched from the server and decoded.
        assertTrue(((ImageView) view.findViewById(R.id.widget_icon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theRefreshServiceFetchesTheFirstFourShortcuts() {
        RefreshWidgetService service = Robolectric.buildService(RefreshWidgetService.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).create().startCommand(0, 1).get();
        // The private dtos list is read once by reflection, and the await then sees it grow. This
        // means the service fills that same list in place.
        List<?> fetched = ReflectionHelpers.getField(service, "dtos");
        RestStandIn.await(() -> fetched.size() == 4);
    }

    @Test
    public void noShortcutsShowTheEmptyHint() {
        keepShortcuts(0);
        // A stale cached row lets the test check that an empty answer clears the cache rather than
        // keeping the old rows.
        ACache.get(context).put("AppWidget", "[{\"entryName\":\"Old\"}]");
        WidgetFactory factory = factory();
        factory.onCreate();
        RestStandIn.await(() -> context.getString(R.string.empty_view_text).equals(hint()));
        assertNull(ACache.get(context).getAsString("AppWidget"));
    }

    @Test
    public void refreshShowsTheErrorHintWhenTheServerIsGone() {
        // The server is stopped before the refresh, so the fetch fails and the error hint is
        // expected instead of rows.
        server.stop();
        // onReceive is called directly with an intent carrying this widget's id.
        new RefreshWidgetBroadcast().onReceive(context,
                new Intent(context, RefreshWidgetBroadcast.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        RestStandIn.await(() -> context.getString(R.string.error_view_text).equals(hint()));
    }
}
