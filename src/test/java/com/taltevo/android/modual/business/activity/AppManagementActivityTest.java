/*
 * Starts AppManagementActivity with the itemGroup, itemLocation and displayName extras against the
 * stub server. It checks the title, the two category rows, how the manage menu and back interact,
 * and that destroying the screen posts a single LaunchpadUpdateEvent naming its group and
 * location. start() waits until the list holds two rows, so each test begins with the data loaded.
 */
package com.taltevo.android.modual.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.testing.EventRecorder;
import com.taltevo.android.modual.business.adapter.AppCategoryBlockAdapter;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The app store screen, started with the extras its route names, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppManagementActivityTest {

    private StubServer server;
    /**
     * The recorder is registered on the default EventBus only inside the leaving test, and its
     * events list collects each LaunchpadUpdateEvent posted meanwhile.
     */
    private final EventRecorder<LaunchpadUpdateEvent> recorder = new EventRecorder<>(LaunchpadUpdateEvent.class);
    private final List<LaunchpadUpdateEvent> updates = recorder.events;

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

    private ActivityController<AppManagementActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppManagementActivity.class)
                .putExtra("itemGroup", "Default").putExtra("itemLocation", "/home").putExtra("displayName", "Apps");
        ActivityController<AppManagementActivity> controller = Robolectric.buildActivity(AppManagementActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // The wait ends once the load has filled the adapter. Idling the main looper then runs UI
        // work posted after the load, before the tests assert.
        RestStandIn.await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void showsTheCategoriesOfTheGroup() {
        AppManagementActivity activity = start().get();
        assertEquals("Apps", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void menuAndBackSwitchManageMode() {
        AppManagementActivity activity = start().get();
        AppCategoryBlockAdapter adapter = (AppCategoryBlockAdapter)
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // clickMenuItem returns true when the menu item was handled, and the manage item turns
        // manage mode on across the adapter.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_manage));
        assertTrue(adapter.isManageEnable());
        // Back while managing only leaves manage mode. It is consumed, so the activity is not
        // finishing.
        activity.onBackPressed();
        assertFalse(adapter.isManageEnable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingNotifiesTheLaunchpad() {
        // The recorder is registered before the screen starts and unregistered in finally, so a
        // failure cannot leave it on the shared bus for later tests.
        EventBus.getDefault().register(recorder);
        try {
            // destroy() runs the lifecycle through onDestroy, and leaving must post exactly one
            // update, for Default at /home.
            start().destroy();
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        assertEquals(1, updates.size());
        assertEquals("Default", updates.get(0).itemGroup);
        assertEquals("/home", updates.get(0).itemLocation);
    }
}
