/*
 * Drives ChatActivity under Robolectric. start grants the permissions the chat uses, sets the
 * activity up and waits until its first fragment, a ChatFragment, has a player view model. The
 * tests switch that fragment to detail and post a ResultEvent on the EventBus, checking that the
 * routed screen starts once. They also click the five quick-service buttons against a stub REST
 * server, then stop the server and start a fresh activity to show the same buttons still open the
 * same screens. quickServicesOpened reads the started-activity queue once after every click, so a
 * click that starts two screens would shift later entries.
 */
package com.taltevo.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.QueryRoutersCache;
import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.chat.ui.detail.DetailFragment;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.router.RouterErrorActivity;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.testing.ViewTexts;
import com.taltevo.rest.xfyun.RouterTypeEnum;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ChatActivity start() {
        // Permissions are granted before setup, so the activity starts as if the user had already
        // allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The player view model arrives asynchronously, so start waits for it before any test
        // touches the fragment.
        RestStandIn.await(() -> chat.getPlayerViewModel() != null);
        return activity;
    }

    @Test
    public void showsTheInjectedChatAndSwitchesToDetail() {
        ChatActivity activity = start();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        chat.switchToDetail("detail");
        // switchToDetail only commits a transaction; executing pending ones makes the replacement
        // visible to getFragments at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailFragment);
    }

    @Test
    public void aResultsRouteOpensItsScreenOnce() {
        ChatActivity activity = start();
        EventBus.getDefault().post(new ResultEvent("{\"router\":\"zl://launcher/app-store\"}"));
        assertEquals(AppManagementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second read is null, so the event started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The screen (or FragmentLaunch's page) each of the quick-service buttons tv1-tv5 opened (null: none). */
    private static List<String> quickServicesOpened(ChatActivity activity) {
        List<String> opened = new ArrayList<>();
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5}) {
            activity.findViewById(id).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // An intent carrying FragmentLaunch's fragment name is recorded by that name, any
            // other by its component class, and a button that starts nothing adds null.
            opened.add(started == null ? null : started.hasExtra(FragmentLaunch.KEY_FRAGMENT_NAME)
                    ? started.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME) : started.getComponent().getClassName());
        }
        return opened;
    }

    @Test
    public void theQuickServicesOpenTheRoutersTheServerGaveEvenWhenItIsGone() throws Exception {
        StubServer server = RestStandIn.start(RuntimeEnvironment.getApplication());
        ChatActivity activity = start();
        // Waits until the server's ASSET routers reach QueryRoutersCache, so the buttons have
        // routes to follow.
        RestStandIn.await(() -> QueryRoutersCache.get(activity, RouterTypeEnum.ASSET.getCode()) != null);
        // tv1 is expected to open the app store, tv2 ClubTabFragment through FragmentLaunch, tv3
        // RouterErrorActivity, and tv4 and tv5 nothing.
        List<String> expected = Arrays.asList(AppManagementActivity.class.getName(), ClubTabFragment.class.getName(),
                RouterErrorActivity.class.getName(), null, null);
        assertEquals(expected, quickServicesOpened(activity));
        activity.findViewById(R.id.tv1).performClick();
        // The store is built from the exact intent tv1 started.
        AppManagementActivity store = Robolectric.buildActivity(AppManagementActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView blocks = store.findViewById(R.id.recycler_view);
        // The store loads two blocks from the stub server; idling the main looper afterwards lets
        // their nested items bind before their texts are read.
        RestStandIn.await(() -> blocks.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewTexts.of gives every text followed by '|', with both blocks' entries in order.
        assertEquals("Life|Repairs|Parking|Office|Meeting rooms|Visitors|Mailroom|", ViewTexts.of(blocks));
        // No toast means the store reported no load error.
        assertNull(ShadowToast.getTextOfLatestToast());
        server.stop();
        // With the server stopped, a fresh activity still maps every button the same way, so the
        // routes come from what the first run cached.
        assertEquals(expected, quickServicesOpened(start()));
    }
}
