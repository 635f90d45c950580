/*
 * Runs ClubTabFragment, created through newInstance, inside a BaseFragmentActivity against a
 * StubServer from RestStandIn, with a session id and a cached user of id 1 seeded in setUp. Being
 * logged in is modelled by LocalPreferences.saveUid before the tab loads or before a LogonEvent is
 * posted. A logged-in tab first shows its progress view, stores club settings and joined counts in
 * ClubHelper, then shows a ClubFragment, or an AllClubFragment when nothing of that type is
 * joined. A logged-out tab shows an AllClubFragment at once and moves to the user's clubs after a
 * LogonEvent, also when the event arrives while the tab is on the back stack; a failed load offers
 * a retry button that loads again. Helpers read the child page, its club names and the progress
 * view from the view tree.
 */
package com.taltevo.android.group;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.testing.EventRecorder;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The club tab embedded as the index page does it (newInstance), against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClubTabFragmentTest {

    private Application app;
    private StubServer server;
    private BaseFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = RestStandIn.start(app);
        StaticUtils.setSessionId("seed-token-1");
        UserInfo user = new UserInfo();
        user.setId(1L);
        UserCacheSupport.update(app, user);
        activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ClubTabFragment show(int isGuild) {
        // The last argument becomes the activity title, as the first test checks.
        ClubTabFragment tab = (ClubTabFragment) ClubTabFragment.newInstance(false, isGuild, "俱乐部");
        // commitNow runs the transaction immediately, so the tab's view exists when this returns
        // and the helpers can read it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static Fragment child(ClubTabFragment tab) {
        // Looks in the tab's own child fragment manager and its R.id.content frame, not the
        // activity's android.R.id.content.
        return tab.getChildFragmentManager().findFragmentById(R.id.content);
    }

    /** The names the shown club page lists, once it has its answer. */
    private static List<String> clubs(Fragment page) {
        // The casts rely on the page's root view being the ListView and on its items being club
        // names as Strings.
        ListView list = (ListView) page.getView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /** The Progress view the tab lays into its content frame (the first child that is no page). */
    private static View progress(ClubTabFragment tab) {
        return ((ViewGroup) tab.getView().findViewById(R.id.content)).getChildAt(0);
    }

    @Test
    public void loggedInLoadsTheSettingsAndJoinedClubsThenShowsTheUsersClubs() {
        // Saved before the tab is created so it starts in the logged-in branch.
        LocalPreferences.saveUid(app, 1);
        ClubTabFragment tab = show(0);
        // Checked right after commitNow, before any server answer has been processed.
        assertEquals(View.VISIBLE, progress(tab).getVisibility());
        await(() -> child(tab) instanceof ClubFragment && progress(tab).getVisibility() == View.GONE);
        // These flags and the joined count of 1 come from the settings and memberships the server
        // returns for the normal club type.
        assertTrue(ClubHelper.getCreateFlag(ClubType.NORMAL));
        assertTrue(ClubHelper.getMemberPostFlag(ClubType.NORMAL));
        assertFalse(ClubHelper.getAdminBroadcastFlag(ClubType.NORMAL));
        assertTrue(ClubHelper.getCreateVerifyFlag(ClubType.NORMAL));
        assertEquals(1, ClubHelper.getJoinedCount(ClubType.NORMAL));
        assertEquals("[Running club]", clubs(child(tab)).toString());
        assertEquals("俱乐部", activity.getTitle().toString());
    }

    @Test
    public void loggedInWithNoGuildJoinedShowsAllGuilds() {
        LocalPreferences.saveUid(app, 1);
        ClubTabFragment tab = show(1);
        // Together the two checks accept an AllClubFragment only when it is not a ClubFragment.
        await(() -> child(tab) instanceof AllClubFragment && !(child(tab) instanceof ClubFragment)
                && progress(tab).getVisibility() == View.GONE);
        assertEquals(0, ClubHelper.getJoinedCount(ClubType.GUILD));
        assertTrue(ClubHelper.getAdminBroadcastFlag(ClubType.GUILD));
        assertEquals("[Workers guild]", clubs(child(tab)).toString());
    }

    @Test
    public void loggedOutShowsAllClubsAtOnceAndLogonLoadsTheUsersClubs() {
        ClubTabFragment tab = show(0);
        // Logged out, the page type is already chosen when commitNow returns; only its list of two
        // clubs arrives later.
        assertTrue(child(tab) instanceof AllClubFragment && !(child(tab) instanceof ClubFragment));
        await(() -> clubs(child(tab)).size() == 2);

        LocalPreferences.saveUid(app, 1);
        // The uid is saved before posting so the tab's logon handling finds a logged-in user.
        EventBus.getDefault().post(new LogonEvent(LogonEvent.STATE_LOGON_SUCCESS));
        await(() -> child(tab) instanceof ClubFragment && progress(tab).getVisibility() == View.GONE);
        assertEquals("[Running club]", clubs(child(tab)).toString());
    }

    @Test
    public void aLogonWhileTheTabIsOnTheBackStackLoadsTheUsersClubsWhenItComesBack() {
        ClubTabFragment tab = show(0);
        // Replacing the tab with an empty fragment on the back stack takes the tab's view away;
        // executePendingTransactions applies the replace at once.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, so recording them
        // shows whether the tab's logon handling failed while it had no view.
        EventRecorder<SubscriberExceptionEvent> failures = new EventRecorder<>(SubscriberExceptionEvent.class);
        EventBus.getDefault().register(failures);
        LocalPreferences.saveUid(app, 1);
        EventBus.getDefault().post(new LogonEvent(LogonEvent.STATE_LOGON_SUCCESS));
        assertEquals(0, failures.events.size());
        // Popping the back stack brings the tab's view back, after which it shows the user's
        // clubs.
        activity.getSupportFragmentManager().popBackStackImmediate();
        await(() -> child(tab) instanceof ClubFragment && progress(tab).getVisibility() == View.GONE);
    }

    @Test
    public void anErrorShowsRetryWhichLoadsAgain() {
        LocalPreferences.saveUid(app, 1);
        // Copied before clearing, because clear empties the store's own list and the rows must be
        // put back for the retry.
        List<JsonObject> settings = new ArrayList<>(server.getStore().table("groupParameters"));
        server.getStore().table("groupParameters").clear();
        ClubTabFragment tab = show(0);
        // With no club settings stored the load fails and the progress view shows a retry button.
        await(() -> findRetry(progress(tab)) != null);
        server.getStore().table("groupParameters").addAll(settings);
        // The settings are back, so the retry's new load succeeds.
        findRetry(progress(tab)).performClick();
        await(() -> child(tab) instanceof ClubFragment && progress(tab).getVisibility() == View.GONE);
    }

    private static Button findRetry(View progress) {
        ViewGroup group = (ViewGroup) progress;
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Matches only a visible Button with exactly this text, so the helper returns null
            // until the error state is shown.
            if (v instanceof Button && v.getVisibility() == View.VISIBLE && "重试".equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        return null;
    }
}
