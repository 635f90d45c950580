package com.taltevo.android.vendor.main.fragment;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.services.VersionCheckerService;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.testing.StartedServices;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.user.profile.VerifyOldPhoneForChangeActivity;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.stub.server.StubServer;
import com.taltevo.stub.share.SharePlatform;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The settings screens as the app opens them (FragmentLaunch), against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Later lookups by StartedServices.last must see only starts made by this test.
        shadowOf(app).clearStartedServices(); // those the app's own start began
        server = RestStandIn.start(app);
    }

    @After
    public void tearDown() {
        StaticUtils.setSessionId("");
        server.stop();
    }

    /** The screen the settings are opened from. */
    private static Activity caller() {
        // A plain activity is enough as caller; what it starts is recorded on the application's
        // shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void logIn() {
        // A session id and uid 1 make the screens treat the user as logged on, without a logon
        // round trip.
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
    }

    /** Opens the screen the last started intent names. */
    private FragmentLaunch openStarted() {
        // Unlike AccountTest's version this checks no class; the intent is built as a
        // FragmentLaunch, whichever screen it names.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentLaunch.class, started).setup().get();
    }

    /** Taps a view (after the click debounce of the last tap has passed). */
    static void tap(View view) {
        // Advances one second of virtual time first, so a tap right after another is not dropped
        // by a click debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Runs what the click posted, such as a started screen or a shown dialog, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing this text, or the nearest one above it that takes clicks. */
    static View find(View root, String text) {
        // contentEquals compares the characters of the shown text exactly.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View view = root;
            // Climbs parents until a view with a click listener or the top of the view tree; for a
            // label inside a clickable row this returns the row.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // With no clickable ancestor the text view itself is returned.
            return view.hasOnClickListeners() ? view : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown.
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheVersionAndOpensTheOtherSettingsScreens() {
        SettingsFragment.actionActivity(caller());
        FragmentLaunch activity = openStarted();
        assertEquals("版本 1.0", ((TextView) activity.findViewById(R.id.text_version)).getText().toString());
        assertEquals("设置", activity.getTitle().toString());

        tap(activity.findViewById(R.id.layout_account_settings));
        // Account and notice settings are both FragmentLaunch starts told apart by their
        // fragmentName extra.
        assertEquals(SettingsAccountFragment.class.getName(), shadowOf(app).getNextStartedActivity().getStringExtra("fragmentName"));
        tap(activity.findViewById(R.id.layout_notice_settings));
        assertEquals(SettingsNoticeFragment.class.getName(), shadowOf(app).getNextStartedActivity().getStringExtra("fragmentName"));
        tap(activity.findViewById(R.id.layout_about_us));
        assertEquals(AboutUsActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));

        // The storage screen clears the app's caches.
        tap(activity.findViewById(R.id.layout_storage));
        FragmentLaunch storage = openStarted();
        // The storage screen is a FragmentLaunch too, opened from its own started intent.
        tap(storage.findViewById(R.id.tv_clear_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForUpdatesShowsTheNewerVersion() {
        SettingsFragment.actionActivity(caller());
        FragmentLaunch activity = openStarted();

        tap(activity.findViewById(R.id.layout_check_update));
        // The check runs in a service whose start the tap only recorded.
        Intent check = StartedServices.last(app, VersionCheckerService.class);
        assertEquals(VersionCheckerService.class.getName(), startedClass(check));
        ServiceController<VersionCheckerService> service =
                Robolectric.buildService(VersionCheckerService.class, check).create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(findInLatestDialog("发现新版本 1.1"));
        ShadowDialog.getLatestDialog().dismiss(); // VersionUpdateHelper keeps its prompt for the whole app
    }

    @Test
    public void sharingTheAppNeedsALogonThenOffersTheServersLink() {
        SettingsFragment.actionActivity(caller());
        FragmentLaunch loggedOut = openStarted();
        // The exit row is hidden while logged out.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_exit).getVisibility());
        tap(loggedOut.findViewById(R.id.layout_app_share));
        // Logged out, the share row opens the logon screen instead of the share dialog.
        assertEquals(LogonActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));

        logIn();
        SettingsFragment.actionActivity(caller());
        FragmentLaunch activity = openStarted();
        tap(activity.findViewById(R.id.layout_app_share));
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomGridDialog);
        // Reads the dialog's private listener to choose a share target by id, without laying out
        // its grid.
        BottomGridDialog.BottomGridItemClickListener listener =
                ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mBottomGridItemClickListener");

        listener.onClick(ShareHelper.ID_WECHAT_FRIEND);
        // SharePlatform keeps every share made; the last one is this tap's.
        List<SharePlatform.Share> shared = SharePlatform.shared();
        SharePlatform.Share share = shared.get(shared.size() - 1);
        assertEquals(SharePlatform.CHANNEL_FRIEND, share.channel);
        assertEquals("Taltevo", share.title);
        assertEquals("Your park in one app.", share.description);
        assertEquals("http://localhost:8090/download/taltevo", share.linkUrl);

        listener.onClick(ShareHelper.ID_COPY_LINK);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the same link on the clipboard as the share above.
        assertEquals("http://localhost:8090/download/taltevo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLogonScreen() {
        logIn();
        SettingsFragment.actionActivity(caller());
        FragmentLaunch activity = openStarted();

        tap(activity.findViewById(R.id.tv_exit));
        tap(findInLatestDialog("退出登录"));

        await(() -> !server.getStore().find("users", "id", 1).has("token"));
        assertFalse(LocalPreferences.isLoggedIn(app));
        assertEquals("", StaticUtils.getSessionId());
        assertEquals(LogonActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountSettingsShowTheMaskedPhoneAndFollowItsChange() {
        UserInfo user = new UserInfo();
        user.setPhones(Collections.singletonList("13800000001"));
        // Puts the user in the cache before the screen opens, so its first phone is shown masked.
        UserCacheSupport.update(app, user);
        SettingsAccountFragment.actionActivity(app);
        FragmentLaunch activity = openStarted();
        TextView phone = (TextView) activity.findViewById(R.id.phone);
        assertEquals("138****0001", phone.getText().toString());

        user.setPhones(Collections.singletonList("13900000002"));
        UserCacheSupport.update(app, user);
        // The screen reloads the phone from the cache on this event; idling the looper lets it do
        // so before the check.
        EventBus.getDefault().post(new UserPhoneChangedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("139****0002", phone.getText().toString());

        tap(activity.findViewById(R.id.info_phone));
        assertEquals(VerifyOldPhoneForChangeActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
        tap(activity.findViewById(R.id.info_password));
        assertEquals(PasswordModifyActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void noticeSwitchesAreSavedAtOnceAndReadBack() {
        SettingsNoticeFragment.actionActivity(app);
        FragmentLaunch activity = openStarted();
        SwitchCompat voice = (SwitchCompat) activity.findViewById(R.id.switch_voice);
        // Voice notices start switched on.
        assertTrue(voice.isChecked());

        // A tap on the row toggles the switch and saves the setting at once, leaving vibration as
        // it was.
        tap(activity.findViewById(R.id.layout_voice));
        assertFalse(voice.isChecked());
        assertFalse(SharedPreferenceManager.getNotificationVoice(app));
        assertTrue(SharedPreferenceManager.getNotificationVibraton(app));
        tap(activity.findViewById(R.id.layout_vibration));
        assertFalse(SharedPreferenceManager.getNotificationVibraton(app));

        // Reopening the screen reads both switches back from the saved settings.
        SettingsNoticeFragment.actionActivity(app);
        FragmentLaunch again = openStarted();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_voice)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_vibration)).isChecked());
    }
}
