/*
 * Drives the post list and post detail screens against a StubServer started by RestStandIn. The
 * launchpad is opened through LaunchpadFragment.actionActivity from a plain host activity, the
 * test waits for its list to fill, taps the first post and builds PostDetailActivity from the
 * intent that tap started. It checks the fields filled from the server's data, then reuses the
 * same intent with an unknown id to see the server's error text. tearDown stops the server and
 * calls CacheDBHelper.destroyInstance so state built here does not carry into the next test.
 */
package com.taltevo.android.forum.activity;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.vendor.main.fragment.container.LaunchpadFragment;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A post tapped in the launchpad's post list opens its detail, loaded from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    /**
     * Set by the test itself rather than in a setup method; tearDown stops it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        CacheDBHelper.destroyInstance();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedPostShowsItsTextAndAnUnknownPostTheServersError() throws Exception {
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // actionActivity starts an activity from the host instead of returning it, so the started
        // intent is taken from the host's shadow and used to build FragmentLaunch.
        LaunchpadFragment.actionActivity(host, "Posts", "CommunityPostsLayout", "/home");
        FragmentLaunch launchpad = Robolectric.buildActivity(FragmentLaunch.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The condition is polled through await, and each poll first advances the main looper by
        // 100 ms so callbacks posted by the request can run.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ListView shown = (ListView) launchpad.findViewById(R.id.list_shots);
            // The list or its adapter may not exist yet on early polls, hence the null checks.
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0;
        });
        ListView list = (ListView) launchpad.findViewById(R.id.list_shots);
        // performItemClick with the view for position 0 fires the list's item click listener as a
        // tap on the first post would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent detail = shadowOf(launchpad).getNextStartedActivity();
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        await(() -> text(post, R.id.tv_subject).length() > 0);
        assertEquals("Notice 12", text(post, R.id.tv_subject));
        assertEquals("Text of notice 12.", text(post, R.id.tv_content));
        assertEquals("Demo User", text(post, R.id.tv_author));
        // Only the length of the formatted time is checked, not its text.
        assertEquals(16, text(post, R.id.tv_time).length());

        // Overwrites the post id on the same intent, keeping its other extras.
        detail.putExtra(ForumHelper.KEY_POST_ID, 999L);
        PostDetailActivity unknown = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        await(() -> text(unknown, R.id.tv_content).length() > 0);
        // For the unknown post the server's error message is shown in the content field.
        assertEquals("no topic 999", text(unknown, R.id.tv_content));
    }
}
