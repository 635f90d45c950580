package com.taltevo.android.vendor.main.fragment;

import static com.taltevo.android.testing.RestStandIn.await;
import static com.taltevo.android.vendor.main.fragment.SettingsScreensTest.findInLatestDialog;
import static com.taltevo.android.vendor.main.fragment.SettingsScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.group.ClubFragment;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.testing.StartedServices;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.user.profile.VerifyOldPhoneForChangeActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Logging on from the app's start (the settings' share row asks for it), the session (also in web pages' requests)
 * and the user's community, and the account settings' phone and password changes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Held as TaltevoApp so theSessionOutlivesARestart can run its onCreate again.
     */
    private TaltevoApp app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = (TaltevoApp) RuntimeEnvironment.getApplication();
        server = RestStandIn.start(app);
    }

    @After
    public void tearDown() {
        StaticUtils.setSessionId("");
        server.stop();
    }

    /** MainActivity from the launcher intent. */
    private MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The screen the app started last, of this class. */
    private <T extends Activity> T openStarted(Class<T> type) {
        // Reads the app's queue rather than an activity's, because the screens are started from
        // different activities; a missing start throws on the next line.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private FragmentLaunch openSettings() {
        // Opens the settings on top of a freshly started MainActivity.
        SettingsFragment.actionActivity(start());
        return openStarted(FragmentLaunch.class);
    }

    private FragmentLaunch openAccountSettings() {
        // tap waits out the click debounce before clicking and idles the looper after.
        tap(openSettings().findViewById(R.id.layout_account_settings));
        return openStarted(FragmentLaunch.class);
    }

    /** Logged out, the settings' share row opens the logon screen. */
    private LogonActivity openLogon() {
        tap(openSettings().findViewById(R.id.layout_app_share));
        return openStarted(LogonActivity.class);
    }

    /**
     * Only fills the fields and clicks; callers wait for the outcome themselves.
     */
    private static void logOn(LogonActivity logon, String account, String password) {
        ((EditText) logon.findViewById(R.id.et_account)).setText(account);
        ((EditText) logon.findViewById(R.id.et_password)).setText(password);
        logon.findViewById(R.id.btn_logon).performClick();
    }

    /** Logs on as the seed user: back to MainActivity. */
    private void logOnAsSeedUser(LogonActivity logon) {
        logOnAsSeedUser(logon, "demo1234");
    }

    private void logOnAsSeedUser(LogonActivity logon, String password) {
        // Emptied first so the wait below is met only by a start from this logon.
        shadowOf(app).clearStartedServices();
        logOn(logon, "13800000001", password);
        // The logon ends once the user's info is fetched.
        await(() -> StartedServices.last(app, GetUserInfoService.class) != null);
        // The logon screen must still be open while the user info has not been fetched.
        assertFalse(logon.isFinishing());
        runUserInfoService();
        // The logon screen finishes only after the service run above.
        await(logon::isFinishing);
        // The logon returns to MainActivity, the app's next recorded start.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the GetUserInfoService last started until it stops. */
    private void runUserInfoService() {
        // Takes the latest recorded start and clears the record, so a later lookup finds only
        // newer starts.
        Intent started = StartedServices.last(app, GetUserInfoService.class);
        shadowOf(app).clearStartedServices();
        // Creates the service and calls onStartCommand with flags 0 and start id 1, as a first
        // start would.
        ServiceController<GetUserInfoService> service =
                Robolectric.buildService(GetUserInfoService.class, started).create().startCommand(0, 1);
        // The service does its work off the main thread; it is done once it stops itself.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void logsOnWithTheSeedUserAfterAnEmptyFieldAndAWrongPassword() {
        LogonActivity logon = openLogon();
        // An empty password is refused before any request, so the toast is there right after the
        // click.
        logOn(logon, "13800000001", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        logOn(logon, "13800000001", "wrong");
        awaitToast("wrong account or password");
        assertFalse(LocalPreferences.isLoggedIn(app));

        logOnAsSeedUser(logon);
        assertEquals(1L, LocalPreferences.getUid(app));
        assertEquals(server.getStore().find("users", "id", 1).get("token").getAsString(), StaticUtils.getSessionId());

        assertEquals(View.VISIBLE, openSettings().findViewById(R.id.tv_exit).getVisibility());
        // The phone is shown masked: first three and last four digits kept, the four between
        // replaced by stars.
        assertEquals("138****0001", ((TextView) openAccountSettings().findViewById(R.id.phone)).getText().toString());
    }

    /** A page in WebViewActivity calls feature.action(arg); returns the script that answers it. */
    private String fromAPage(String feature, String action, String arg) {
        // Loads a page in a real WebViewActivity so the bridge is set up as for any web app.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("key_url", "https://example.org/app")).setup().get();
        // The fragment holding the web view is only reachable through its private field.
        ShadowWebView page = shadowOf(((WebViewFragment) ReflectionHelpers.getField(web, "mWebViewFragment")).getWebView());
        ((Bridge) page.getJavascriptInterface("taltevoAndroidBridge")).invoke(feature, action, "{\"cbId\":1,\"arg\":" + arg + "}");
        // String.valueOf turns a null, before any script was evaluated, into text so the poll does
        // not throw.
        await(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("taltevo$callback.on('1'"));
        return page.getLastEvaluatedJavascript();
    }

    /** A web app asks the app's server for the user's info through the bridge's ajax. */
    private String userInfoFromAPage() {
        // A page's ajax goes through the app, so the request carries whatever session the app
        // holds.
        return fromAPage("android.common", "ajax",
                "{\"url\":\"" + server.getBaseUrl() + "/evh/user/getUserInfo\",\"method\":\"post\",\"body\":\"{}\"}");
    }

    @Test
    public void aLogonWithTheClubTabOpenShowsTheUsersClubs() {
        // The club tab is opened while logged out, so its content has to change once the logon
        // completes.
        ClubTabFragment.actionActivity(start(), new Bundle());
        FragmentManager clubs = openStarted(FragmentLaunch.class).getSupportFragmentManager();
        logOnAsSeedUser(openLogon());
        // The same fragment manager is read after the logon to get the tab that was already
        // showing.
        ClubTabFragment tab = (ClubTabFragment) clubs.findFragmentById(R.id.fragment_container);
        await(() -> tab.getChildFragmentManager().findFragmentById(R.id.content) instanceof ClubFragment);
        ListView list = (ListView) tab.getChildFragmentManager().findFragmentById(R.id.content).getView();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Running club", list.getAdapter().getItem(0));
    }

    @Test
    public void theSessionOutlivesARestart() {
        // Logs on and proves a page request works before the restart is simulated.
        logOnAsSeedUser(openLogon());
        String session = StaticUtils.getSessionId();
        assertTrue(userInfoFromAPage().contains("Demo User"));

        // A new process: nothing in memory nor in the web view's cookies, then the app's start.
        ReflectionHelpers.setStaticField(StaticUtils.class, "sSessionId", "");
        CookieManager.getInstance().removeAllCookies(null);
        // Cleared so the later lookup finds a start made by the restarted app, not one from the
        // logon.
        shadowOf(app).clearStartedServices();
        // Calling onCreate again stands for a process start; it must restore the session from
        // storage.
        app.onCreate();
        assertEquals(session, StaticUtils.getSessionId());
        assertTrue(userInfoFromAPage().contains("Demo User"));
        start();
        // Runs the user info fetch MainActivity started, after which the cache holds user 1 again.
        runUserInfoService();
        assertEquals(Long.valueOf(1), UserCacheSupport.get(app).getId());
    }

    @Test
    public void theUsersCommunityComesWithItsInfoAndLogoutClearsItThenLogonWorksAgain() {
        logOnAsSeedUser(openLogon());
        assertEquals(Long.valueOf(3), CommunityHelper.getCommunityId());
        assertEquals(Long.valueOf(7), WorkbenchHelper.getOrgId());
        assertEquals("scene-community-3", SceneHelper.getToken());

        // A web app asks the JS API for the community.
        String community = fromAPage("android.api.user", "currentCommunity", "{}");
        assertTrue(community, community.contains("\"communityId\":3"));

        FragmentLaunch settings = openSettings();
        tap(settings.findViewById(R.id.tv_exit));
        // The confirm button is found in the dialog by its text, or its nearest clickable parent.
        tap(findInLatestDialog("退出登录"));
        assertFalse(LocalPreferences.isLoggedIn(app));
        // Every piece of session state is checked cleared: the stored session, community,
        // organisation, scene token and the cookie's token value.
        assertEquals("", LocalPreferences.getString(app, LocalPreferences.KEY_SESSION_ID, ""));
        assertNull(CommunityHelper.getCurrent());
        assertNull(WorkbenchHelper.getOrgId());
        assertEquals("", SceneHelper.getToken());
        assertEquals("token=", CookieManager.getInstance().getCookie(server.getBaseUrl()));
        String refused = userInfoFromAPage();
        assertTrue(refused, refused.contains("401"));

        // Logging out started LogonActivity, so logging on again begins from that screen.
        logOnAsSeedUser(openStarted(LogonActivity.class));
        assertTrue(LocalPreferences.isLoggedIn(app));
    }

    private String codeSentTo(String phone) {
        return server.getStore().find("verificationCodes", "phone", phone).get("code").getAsString();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePhoneRowChangesThePhoneWithTheCodesSentToTheOldAndTheNewOne() {
        logOnAsSeedUser(openLogon());
        FragmentLaunch account = openAccountSettings();
        tap(account.findViewById(R.id.info_phone));
        VerifyOldPhoneForChangeActivity screen = openStarted(VerifyOldPhoneForChangeActivity.class);
        EditText phone = (EditText) screen.findViewById(R.id.et_phone);
        EditText code = (EditText) screen.findViewById(R.id.et_code);
        View next = screen.findViewById(R.id.btn_next);
        assertEquals("13800000001", phone.getText().toString());

        next.performClick();
        // With the code empty the next button is refused locally, so no wait is needed.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_send_code).performClick();
        awaitToast("验证码已发送");
        // Picks a code sure to differ from the one sent: "000001" if the sent code is "000000",
        // else "000000".
        code.setText("000000".equals(codeSentTo("13800000001")) ? "000001" : "000000");
        next.performClick();
        awaitToast("wrong verification code");
        code.setText(codeSentTo("13800000001"));
        next.performClick();
        // The phone field becomes editable once the old number is verified, which is when the new
        // number can be typed.
        await(phone::isEnabled);

        phone.setText("13900000002");
        screen.findViewById(R.id.btn_send_code).performClick();
        await(() -> server.getStore().find("verificationCodes", "phone", "13900000002") != null);
        code.setText(codeSentTo("13900000002"));
        next.performClick();
        await(screen::isFinishing);
        assertEquals("13900000002", server.getStore().find("users", "id", 1).getAsJsonArray("phones").get(0).getAsString());
        // Lets the account settings screen, still open, handle the phone change before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("139****0002", ((TextView) account.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void thePasswordRowChangesThePasswordThatTheNextLogonTakes() {
        logOnAsSeedUser(openLogon());
        tap(openAccountSettings().findViewById(R.id.info_password));
        PasswordModifyActivity screen = openStarted(PasswordModifyActivity.class);
        // Field ids in the order each row of tries fills them: old password, new password, new
        // password again.
        int[] fields = {R.id.et_old_password, R.id.et_new_password, R.id.et_new_password_again};
        // Rows 0 to 2 are refused, for an empty field, two new passwords that differ and a wrong
        // old password; row 3 is accepted.
        String[][] tries = {{"demo1234", "", ""}, {"demo1234", "new-pass1", "new-pass2"}, {"wrong", "new-pass1", "new-pass1"},
                {"demo1234", "new-pass1", "new-pass1"}};
        // refusals[i] is the toast row i must give; row 3 has none, so only the screen finishing
        // is awaited.
        String[] refusals = {"请填写完整", "两次输入的新密码不一致", "wrong password"};
        for (int i = 0; i < tries.length; i++) {
            for (int f = 0; f < fields.length; f++) {
                ((EditText) screen.findViewById(fields[f])).setText(tries[i][f]);
            }
            screen.findViewById(R.id.btn_confirm).performClick();
            if (i < refusals.length) {
                awaitToast(refusals[i]);
            }
        }
        await(screen::isFinishing);
        assertEquals("new-pass1", server.getStore().find("users", "id", 1).get("password").getAsString());

        // A LogonActivity is built directly here; logging on with the new password must succeed.
        logOnAsSeedUser(Robolectric.buildActivity(LogonActivity.class).setup().get(), "new-pass1");
    }
}
