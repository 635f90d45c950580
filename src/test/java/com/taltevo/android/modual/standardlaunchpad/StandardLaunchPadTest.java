/*
 * Robolectric tests that run StandardLaunchPadLayoutViewHelper against a StubServer started
 * through RestStandIn and check the launchpad views it builds. setUp gives each test a fresh
 * default EventBus, a themed AppCompatActivity, the server and a seeded session. open() builds a
 * helper into a new scroll container and starts loading. Its listener and data callback append
 * markers to the shared events list, and the tests block on those markers with awaitAdvancing
 * before they inspect the first GridView that grid() finds. tearDown destroys every helper that
 * open() created, stops the server and destroys the CacheDBHelper instance.
 */
package com.taltevo.android.modual.standardlaunchpad;

import static com.taltevo.android.testing.RestStandIn.awaitAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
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

import java.util.ArrayList;
import java.util.List;

/** The standard launchpad built by StandardLaunchPadLayoutViewHelper from the stand-in's layout, then from its cache. */
@RunWith(RobolectricTestRunner.class)
public class StandardLaunchPadTest {

    private StubServer server;
    private AppCompatActivity activity;
    /**
     * Markers in arrival order: "finished", "failed", "empty" and "changed" come from the layout
     * listener, and "data" comes from the helper's data callback. Tests clear the list before a
     * second load so that only new markers count.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every helper that open() creates, so tearDown can destroy each one, including the two
     * helpers made in the offline test.
     */
    private final List<StandardLaunchPadLayoutViewHelper> helpers = new ArrayList<>();
    /**
     * The handler and listener from the most recent open() call, kept so
     * aDestroyedHelperBuildsAgain can call init again with the same collaborators.
     */
    private RequestHandler handler;
    private StandardLaunchPadLayoutController.OnLayoutListener listener;

    @Before
    public void setUp() throws Exception {
        // Nulling the static field makes the next EventBus.getDefault() create a new bus, so
        // nothing registered during an earlier test in the same JVM carries over.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() runs onCreate, so it is already in place
        // when the activity's views are first created.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        server = RestStandIn.start(activity);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(activity, 1);
    }

    @After
    public void tearDown() {
        for (StandardLaunchPadLayoutViewHelper helper : helpers) {
            helper.destroy();
        }
        server.stop();
        CacheDBHelper.destroyInstance();
    }

    /**
     * A null layoutId selects the init overload that takes the layout name "StandardLayout", and
     * any other value loads that layout by id. update() then starts the load. The handler passes
     * each request to RestRequestManager, does nothing on the other hooks and returns false from
     * onError.
     */
    private ObservableNestedScrollView open(Long layoutId) {
        ObservableNestedScrollView container = new ObservableNestedScrollView(activity);
        activity.setContentView(container);
        StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
        // The helper is recorded before init so tearDown still destroys it if a later step throws.
        helpers.add(helper);
        handler = new RequestHandler(activity) {
            public void call(Request request) {
                RestRequestManager.addRequest(request, StandardLaunchPadTest.class);
            }

            public void cancel(Request request) {
            }

            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            public void progressShow() {
            }

            public void progressHide() {
            }

            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        listener = new StandardLaunchPadLayoutController.OnLayoutListener() {
            public void onLayoutStart() {
            }

            public void onLayoutFinished() {
                events.add("finished");
            }

            public void onLayoutFailed() {
                events.add("failed");
            }

            public void onLayoutEmpty() {
                events.add("empty");
            }

            public void onLayoutChanged() {
                events.add("changed");
            }
        };
        if (layoutId == null) {
            helper.init(activity, container, 1, "StandardLayout", handler, listener);
        } else {
            helper.init(activity, container, 1, layoutId, handler, listener);
        }
        helper.setOnDataListener(h -> events.add("data"));
        helper.update();
        return container;
    }

    /**
     * Depth-first search that returns the first GridView in child order, or null when the tree has
     * none.
     */
    private static GridView grid(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void buildsTheNavigatorOfTheLayoutAndATapOpensTheApp() {
        ObservableNestedScrollView container = open(null);
        awaitAdvancing(() -> events.contains("data"));
        GridView grid = grid(container);
        // The navigator from the server's layout has five entries.
        assertEquals(5, grid.getAdapter().getCount());
        // the navigator and its divider; the "Weather" widget is not drawn by the standard launchpad
        assertEquals(2, ((ViewGroup) container.getChildAt(0)).getChildCount());

        // A click on the view for entry 1 has to start an activity, and the router extra of its
        // intent is checked.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("zl://parking", opened.getStringExtra("router")); // no screen has this route: RouterErrorActivity
    }

    @Test
    public void aDestroyedHelperBuildsAgain() {
        ObservableNestedScrollView container = open(null);
        awaitAdvancing(() -> events.contains("data"));
        StandardLaunchPadLayoutViewHelper helper = helpers.get(0);
        // After destroy, init is called with the same container, handler and listener. The events
        // are cleared before update(), so the wait below only passes on a fresh "data" marker.
        helper.destroy();
        helper.init(activity, container, 1, "StandardLayout", handler, listener);
        events.clear();
        helper.update();
        awaitAdvancing(() -> events.contains("data"));
        assertEquals(5, grid(container).getAdapter().getCount());
    }

    @Test
    public void aCustomLayoutLoadsByIdAndComesFromTheCacheWhenOffline() {
        open(20L);
        awaitAdvancing(() -> events.contains("data"));
        // The first load fills the cache. With the server stopped, the second helper for id 20
        // must still report "finished", build a grid and deliver "data".
        server.stop();
        events.clear();
        ObservableNestedScrollView offline = open(20L);
        awaitAdvancing(() -> events.contains("finished"));
        assertTrue(grid(offline) != null);
        awaitAdvancing(() -> events.contains("data"));
    }
}
