/*
 * Robolectric tests that drive each JS API feature of WebViewActivity the way a page's script
 * does, through the Page helper, and then check what the app did and what it answered. Page
 * invokes the bridge with a fresh callback id and drains the main looper, then each test reads the
 * last script the WebView evaluated to find the reply for that id. setUp resets the static current
 * community, starts a stub REST server and builds one new Page per test, and tearDown stops the
 * server. Where an API starts a screen for a result, the test builds that screen with Robolectric
 * and passes its result code and data back to the page's activity.
 */
package com.taltevo.android.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address4service.ServiceInfoListActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.printer.Printer;
import com.taltevo.stub.server.StubServer;
import com.taltevo.stub.share.SharePlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** Each JS API called from a page in WebViewActivity: its main action, then a mistake it checks for. */
@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    /**
     * Started in setUp and stopped in tearDown; the group test also reads its store to see who
     * joined.
     */
    private StubServer server;
    /**
     * Built anew for each test, so callback ids start again at 1 and no menu, listener or started
     * intent carries over.
     */
    private Page page;

    @Before
    public void setUp() throws Exception {
        // This must run before the Page is built, so that the first currentCommunity call sees no
        // community and answers communityId 0.
        CommunityHelper.setCurrent(null); // the app's state other tests left
        // Started before the Page so that calls which reach the network (group join, login state)
        // have a server to answer them.
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
        page = new Page("https://example.org/app");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports the next screen
     * started, or null once none is left.
     */
    private String started() {
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Matches the last evaluated script by its callback prefix and raw status text; for id 3 and
     * status "-1" it needs a script starting with taltevo$callback.on('3', and containing
     * "status":-1. Each js() call drains the main looper first.
     */
    private boolean replied(int id, String status) {
        return page.js().startsWith("taltevo$callback.on('" + id + "',") && page.js().contains("\"status\":" + status);
    }

    @Test
    public void webViewApiControlsTheScreensBarsAndMenus() {
        // callDirect with no params sends a count of 0 and an empty JSON object.
        page.callDirect("android.api.webview", "hideNavbar");
        assertEquals(View.GONE, page.activity.mToolbar.getVisibility());
        page.callDirect("android.api.webview", "showNavbar");
        assertEquals(View.VISIBLE, page.activity.mToolbar.getVisibility());

        // The page asks for two items, A and B; the call must finish before the menu is prepared,
        // since preparing is what places the page's items on the toolbar.
        int id = page.call("android.api.webview", "replaceMenuWithItems", "{\"configs\":[{\"title\":\"A\"},{\"title\":\"B\"}]}");
        Toolbar toolbar = page.activity.mToolbar;
        page.activity.onPrepareOptionsMenu(toolbar.getMenu());
        // onPrepareOptionsMenu has to run first so that findItem can find the item; the select
        // must be handled, and the reply must carry status -4 and index 1.
        assertTrue(page.activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(0x7101)));
        assertTrue(replied(id, "-4") && page.js().contains("\"index\":1"));

        // A colour the page got wrong leaves the bar as it was.
        int before = ((android.graphics.drawable.ColorDrawable) toolbar.getBackground()).getColor();
        // The colour text does not parse; the assert below reads the ColorDrawable colour before
        // and after, so the bar's background must stay a ColorDrawable.
        page.call("android.api.webview", "configNavigationBar", "{\"bgColor\":\"no-colour\",\"style\":\"light\"}");
        assertEquals(before, ((android.graphics.drawable.ColorDrawable) toolbar.getBackground()).getColor());

        // closeWindow needs no arguments and finishes the activity directly.
        page.callDirect("android.api.webview", "closeWindow");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void userApiAnswersFromTheAppsState() {
        // No community is set (setUp cleared it), so the answer carries communityId 0.
        int id = page.call("android.api.user", "currentCommunity", "{}");
        assertTrue(replied(id, "0") && page.js().contains("\"communityId\":0"));
        // With community 12 set as current, the next answer carries its id.
        CommunityHelper.setCurrent(new AddressModel(12L, (byte) 1, "{}"));
        id = page.call("android.api.user", "currentCommunity", "{}");
        assertTrue(page.js().contains("\"communityId\":12"));
        // A saved uid and session id together make currentStatus answer loginStatus 1.
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 1);
        StaticUtils.setSessionId("seed-token-1");
        page.call("android.api.user", "currentStatus", "{}");
        assertTrue(page.js().contains("\"loginStatus\":1"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: only declared screens start
        // Address 12 starts ServiceInfoListActivity for a result instead of replying at once; the
        // reply comes only when that result returns.
        id = page.call("android.api.user", "serviceAddressConfirm", "{\"addressId\":12}");
        ShadowActivity.IntentForResult asked = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(ServiceInfoListActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Confirmed without an address: the page hears it failed.
        Activity screen = Robolectric.buildActivity(ServiceInfoListActivity.class, asked.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the screen's content form is clicked with no address chosen.
        form.getChildAt(form.getChildCount() - 1).performClick();
        // The screen's own result code and data go back to the page's activity, which answers
        // callback id with status -1.
        shadowOf(page.activity).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(replied(id, "-1"));
    }

    @Test
    public void routerAndMessageApiOpenTheScreensTheyName() {
        // A route the app knows opens ConversationActivity; a route it does not know is answered
        // with status -1 instead.
        page.call("android.api.internal", "router", "{\"route\":\"zl://conversation/open?type=2&id=3\"}");
        assertEquals(ConversationActivity.class.getName(), started());
        int id = page.call("android.api.internal", "router", "{\"route\":\"zl://no/such/screen\"}");
        assertTrue(replied(id, "-1"));

        // msgTo and openSession both open a conversation; they differ only in the type extra (5
        // and 2), and the id is passed as a long.
        page.call("android.api.message", "msgTo", "{\"id\":9}");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("type", 0));
        assertEquals(9L, next.getLongExtra("id", 0));
        page.call("android.api.message", "openSession", "{\"id\":4}");
        next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(4L, next.getLongExtra("id", 0));
    }

    @Test
    public void launcherOpensAnExternalUrlThatResolves() {
        // Registering a resolve info makes the package manager find an activity for this VIEW
        // intent, so launcher replies status 0 and starts the intent.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.example.org/x"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.maps";
        info.activityInfo.name = "Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, info);
        int id = page.call("android.api.launcherapp", "launcher", "{\"externalUrl\":\"https://maps.example.org/x\"}");
        assertTrue(replied(id, "0"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page.activity).getNextStartedActivity().getAction());

        // An empty externalUrl is answered with status -1.
        id = page.call("android.api.launcherapp", "launcher", "{\"externalUrl\":\"\"}");
        assertTrue(replied(id, "-1"));
    }

    @Test
    public void groupApiJoinsTheGroupThenOpensItsConversation() {
        // The group join goes to the server as user 1 with this session, so the login must be
        // saved before the call.
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 1);
        StaticUtils.setSessionId("seed-token-1");
        // Invited by someone who is not in the group: nothing opens.
        page.call("android.api.group", "joinInGroupChat", "{\"groupId\":10,\"inviterId\":3}");
        // The join is answered over the network, so the test polls for the toast instead of just
        // draining the looper once.
        RestStandIn.await(() -> ShadowToast.shownToastCount() > 0);
        assertNull(started());

        // With inviter 2 the join succeeds: the page's activity finishes, a conversation of type 2
        // for group 10 opens, and the store now lists two members of group 10.
        page.call("android.api.group", "joinInGroupChat", "{\"groupId\":10,\"inviterId\":2}");
        RestStandIn.await(() -> page.activity.isFinishing());
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(10L, next.getLongExtra("id", 0));
        assertEquals(2, server.getStore().findAll("groupMembers", "groupId", 10).size());
    }

    @Test
    public void shareApiSharesOnTheChosenChannelOrHearsTheCancel() {
        // Share with a channel shows a dialog; clicking its first item shares the link and replies
        // status 0 naming the channel, and SharePlatform's last shared record holds the link.
        int id = page.call("android.api.share", "share", "{\"channel\":\"wechat\",\"title\":\"T\",\"link\":\"https://example.org/s\"}");
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        assertTrue(replied(id, "0") && page.js().contains("\"channel\":\"wechat\""));
        assertEquals("https://example.org/s", SharePlatform.shared().get(SharePlatform.shared().size() - 1).linkUrl);

        // Without a channel, cancelling the dialog replies status -3.
        id = page.call("android.api.share", "share", "{\"title\":\"T\"}");
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(replied(id, "-3"));
    }

    @Test
    public void scanApiAnswersWhatTheScannerRead() {
        // With the camera granted up front, qrParse starts CaptureActivity at once instead of
        // asking for the permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int id = page.call("android.api.scan", "qrParse", "{}");
        ShadowActivity.IntentForResult asked = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The scanner is built but reads nothing, so its default result goes back and the page
        // hears status -1.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        // The scanner read nothing: the page hears it failed.
        shadowOf(page.activity).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(replied(id, "-1"));

        id = page.call("android.api.scan", "qrParse", "{}");
        asked = shadowOf(page.activity).getNextStartedActivityForResult();
        // A RESULT_OK carrying the scan flag and data ABC is answered with status 0, the qrData
        // ABC and type 2.
        shadowOf(page.activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("key_result_qr_scan", true).putExtra("key_result_qr_data", "ABC"));
        assertTrue(replied(id, "0") && page.js().contains("\"qrData\":\"ABC\"") && page.js().contains("\"type\":2"));
    }

    @Test
    public void printerAndTrackApis() {
        // Printing type 1 with content adds that text to Printer's list; without content nothing
        // is printed and a non-empty toast is shown.
        page.call("android.api.printer", "print", "{\"type\":1,\"content\":\"receipt 1\"}");
        assertEquals("receipt 1", Printer.printed().get(Printer.printed().size() - 1));
        int printedBefore = Printer.printed().size();
        page.call("android.api.printer", "print", "{\"type\":1}");
        assertEquals(printedBefore, Printer.printed().size());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        // track replies status 0 with fixed platform and realm values.
        int id = page.call("android.api.track", "track", "{}");
        assertTrue(replied(id, "0") && page.js().contains("\"platform\":\"Android\"") && page.js().contains("\"realm\":\"Android_JinMao\""));
    }

    @Test
    public void commonSmsVibrateShareAndCoverDoWhatThePageAsks() {
        // share only releases the page's callback.
        int id = page.call("android.common", "share", "{\"title\":\"T\"}");
        // The whole script must equal the gc call, so no reply is sent before it.
        assertEquals("taltevo$callback.gc('" + id + "');", page.js());

        page.call("android.common", "sms", "{\"phone\":\"10086\",\"msg\":\"hello\"}");
        // The SMS screen starts later than the main looper drain, so the test polls for it before
        // taking the intent.
        RestStandIn.await(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        // The vibrator shadow is taken before the calls, so both waits read the same vibrator.
        ShadowVibrator vibrator = shadowOf((Vibrator) page.activity.getSystemService(Context.VIBRATOR_SERVICE));
        // An empty object vibrates once for 100 ms; an array argument becomes a pattern of four
        // steps whose last step is 300.
        page.call("android.common", "vibrate", "{}");
        RestStandIn.await(() -> vibrator.getMilliseconds() == 100);
        page.call("android.common", "vibrate", "[0,300,100,300]");
        RestStandIn.await(() -> vibrator.getPattern() != null && vibrator.getPattern().length == 4);
        assertEquals(300, vibrator.getPattern()[3]);

        // coverCurrentPage loads the new URL in the same WebView instead of starting a screen.
        page.call("android.common", "coverCurrentPage", "{\"url\":\"https://example.org/next\"}");
        assertEquals("https://example.org/next", page.shadow.getLastLoadedUrl());
        // coverCurrentPage("url") with no callback, as www/js/jsBridge.js sends it.
        ((com.taltevo.android.browser.features.Bridge) page.shadow.getJavascriptInterface("taltevoAndroidBridge"))
                .invoke("android.common", "coverCurrentPage", "{\"arg\":\"https://example.org/cover\"}");
        // The bridge reads a plain string arg as the URL and needs no cbId.
        assertEquals("https://example.org/cover", page.shadow.getLastLoadedUrl());
    }
}
