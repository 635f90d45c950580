package com.taltevo.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.QueryRoutersCache;
import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.chat.ui.detail.DetailFragment;
import com.taltevo.android.group.AllClubFragment;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.rest.xfyun.RouterDTO;
import com.taltevo.rest.xfyun.RouterTypeEnum;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ChatActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RestStandIn.await(() -> chat.getPlayerViewModel() != null);
        return activity;
    }

    @Test
    public void showsTheInjectedChatAndSwitchesToDetail() {
        ChatActivity activity = start();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        chat.switchToDetail("detail");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailFragment);
    }

    @Test
    public void aResultsRouteOpensItsScreenOnce() {
        ChatActivity activity = start();
        EventBus.getDefault().post(new ResultEvent("{\"router\":\"zl://launcher/app-store\"}"));
        assertEquals(AppManagementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aQuickServiceRouteOpensTheClubTabAsGuild() throws Exception {
        StubServer server = RestStandIn.start(RuntimeEnvironment.getApplication());
        try {
            AppDTO app = new AppDTO();
            app.setRouter("zl://group/index?isGuild=1&displayName=Guilds");
            RouterDTO router = new RouterDTO();
            router.setAppDto(app);
            QueryRoutersCache.update(RuntimeEnvironment.getApplication(), RouterTypeEnum.PM_TASK.getCode(), router);
            ChatActivity activity = start();
            activity.findViewById(R.id.tv1).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNull(shadowOf(activity).getNextStartedActivity());

            FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, opened).setup().get();
            ClubTabFragment tab = (ClubTabFragment) screen.getSupportFragmentManager().getFragments().get(0);
            Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.content);
            assertTrue(page.getClass() == AllClubFragment.class); // logged out: every club of the tab's type
            ListView list = (ListView) page.getView();
            RestStandIn.await(() -> list.getAdapter().getCount() > 0);
            assertEquals("Workers guild", list.getAdapter().getItem(0));
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
