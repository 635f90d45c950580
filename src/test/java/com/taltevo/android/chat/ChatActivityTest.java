package com.taltevo.android.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.chat.ui.detail.DetailFragment;
import com.taltevo.android.testing.RestStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs TaltevoApp and DaggerAppComponent (integration): kept in pom.xml's testExcludes until then. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void showsTheInjectedChatAndSwitchesToDetail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RestStandIn.await(() -> chat.getPlayerViewModel() != null);

        chat.switchToDetail("detail");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailFragment);
    }
}
