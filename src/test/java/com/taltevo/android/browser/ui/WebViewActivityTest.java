/*
 * Robolectric tests of WebViewActivity behaviour beyond single APIs: how the URL query shapes the
 * toolbar, the disclaimer for unofficial sites, back-key handling, results from started pages,
 * permission requests, bridge injection, page menus, path-config namespaces, the more menu and
 * events between pages. Each test gets a stub REST server from setUp, stopped in tearDown, and
 * builds its own Pages, which invoke the bridge and read the last evaluated script. Many checks
 * feed callbacks such as onBackPressed, onRequestPermissionsResult or an activity result straight
 * to the activity and then drain the main looper.
 */
package com.taltevo.android.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.browser.EngineActivity;
import com.taltevo.android.browser.PathConfig;
import com.taltevo.android.browser.PathConfigBuilder;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Its base URL also stands for the app's own server, whose pages get no disclaimer.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = RestStandIn.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensTheUrlWithTheToolbarItsQueryAsksFor() {
        // ehnavigatorstyle=2 makes the toolbar background fully transparent and drops the
        // content's top padding, so the page lies under the bar.
        Page page = new Page("https://example.org/a?ehnavigatorstyle=2");
        assertEquals("https://example.org/a?ehnavigatorstyle=2", page.shadow.getLastLoadedUrl());
        assertEquals(0, page.activity.mToolbar.getBackground().getAlpha());
        assertEquals(0, page.activity.mLayoutContent.getPaddingTop());

        // hideNavigationBar=1 hides the toolbar; a plain URL pads the content by the toolbar's
        // height.
        page = new Page("https://example.org/a?hideNavigationBar=1");
        assertEquals(View.GONE, page.activity.mToolbar.getVisibility());

        page = new Page("https://example.org/a");
        assertEquals(page.activity.mToolbarHeight, page.activity.mLayoutContent.getPaddingTop());

        // The cast picks the String constructor; with no URL the activity finishes and toasts
        // invalid_url.
        page = new Page((String) null);
        assertTrue(page.activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksToAcceptTheDisclaimerOfAnUnofficialSiteOnce() {
        // A TRUE declare flag on an outside URL shows the disclaimer dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", "https://example.org/b").putExtra("key_declare_flag", TrueOrFalseFlag.TRUE.getCode());
        new Page(intent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains what the accept click posted before the second Page is built; that Page shows no
        // new dialog, so the latest dialog is still the first one.
        Page.idle();
        new Page(intent);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The app's own server is official: no disclaimer.
        intent.putExtra("key_url", server.getBaseUrl() + "/page").putExtra("key_declare_flag", TrueOrFalseFlag.TRUE.getCode());
        new Page(intent);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backGoesToThePageThenItsHistoryThenCloses() {
        Page page = new Page("https://example.org/c");
        // Once the page listens for the back key, a press goes to its callback and the screen
        // stays open.
        int listener = page.call("android.api.device", "onBackPressed", "{}");
        page.activity.onBackPressed();
        assertTrue(page.js().startsWith("taltevo$callback.on('" + listener + "'"));
        assertFalse(page.activity.isFinishing());

        // The page lets the press through: history first, then the screen closes.
        page.shadow.setCanGoBack(true);
        // With history, intercepted "0" makes the WebView go back once; without history the same
        // answer finishes the screen.
        page.call("android.api.device", "onBackPressedIntercept", "{\"intercepted\":\"0\"}");
        assertEquals(1, page.shadow.getGoBackInvocations());
        page.shadow.setCanGoBack(false);
        page.call("android.api.device", "onBackPressedIntercept", "{\"intercepted\":\"0\"}");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void aPagesResultComesBackToTheFeatureThatAsked() {
        Page page = new Page("https://example.org/d");
        // startPageForResult starts EngineActivity for a result; the JSON in resultJson comes back
        // in the callback for this id.
        int id = page.call("android.common", "startPageForResult", "{\"url\":\"https://example.org/next\"}");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(EngineActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("resultJson", "{\"picked\":7}"));
        // The regex escapes $ and (, and the script is given as the failure message.
        assertTrue(page.js(), page.js().matches("taltevo\\$callback.on\\('" + id + "',.*picked.*7.*"));
    }

    @Test
    public void aPermissionAskedByAnApiIsRequestedAndTheGrantResumesTheApi() {
        Page page = new Page("https://example.org/e");
        // Without the camera permission, qrParse requests it with request code 4 instead of
        // starting the scanner.
        page.call("android.api.scan", "qrParse", "{}");
        assertEquals(4, shadowOf(page.activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After the grant, the same request code resumes the waiting qrParse, which now starts
        // CaptureActivity.
        page.activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Page.idle();
        assertEquals(CaptureActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());

        // An EventBus PermissionEvent(1) makes the activity ask for fine location; denying it
        // shows an alert dialog.
        EventBus.getDefault().post(new PermissionEvent(1));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
        page.activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // The location call waiting for the grant is answered once (no fix yet); a later grant replays nothing.
        int id = page.call("android.api.location", "getLocation", "{}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        page.activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        String answered = page.js();
        assertTrue(answered, answered.startsWith("taltevo$callback.on('" + id + "'") && answered.contains("errCode"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // A fix and a second grant change nothing: the last script is the earlier answer, so the
        // waiting call is not replayed.
        page.activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(answered, page.js());
    }

    @Test
    public void thePageGetsTheBridgeWhenLoadedAndCommonActionsRun() {
        Page page = new Page("https://example.org/f");
        // onPageFinished is called by hand, since the shadow WebView loads nothing; it injects the
        // callback script and a define for each feature, track among them.
        page.shadow.getWebViewClient().onPageFinished(page.webView, "https://example.org/f");
        String injected = page.js();
        assertTrue(injected.contains("taltevo$callback") && injected.contains("+taltevo$define('taltevoAndroidBridge','android.api.track'"));

        page.call("android.common", "toast", "{\"msg\":\"hi\"}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // ajax goes out with the page's cookies (here the session) and answers the response.
        android.webkit.CookieManager.getInstance().setCookie(server.getBaseUrl(), "token=seed-token-1");
        int id = page.call("android.common", "ajax", "{\"url\":\"" + server.getBaseUrl() + "/evh/user/getUserInfo\",\"method\":\"post\",\"body\":\"{}\"}");
        // The request runs over the network, so the test polls until a script names this id.
        RestStandIn.await(() -> page.js().contains("'" + id + "'"));
        assertTrue(page.js(), page.js().contains("\"statusCode\":200"));
        assertTrue(page.js().contains("Demo User"));

        // Without a url it is answered with its error.
        int bad = page.call("android.common", "ajax", "{\"method\":\"get\"}");
        RestStandIn.await(() -> page.js().contains("'" + bad + "'"));
        assertTrue(page.js().startsWith("taltevo$callback.on('" + bad + "',undefined,") && page.js().contains("\"errorCode\":-1"));
    }

    @Test
    public void aPageMenuFillsTheToolbarAndHearsItsClicksAndTheBackKey() {
        Page page = new Page("https://example.org/g");
        // One item, Save, and the back button intercepted; prepare the menu to place the item,
        // then selecting it replies with its text.
        int id = page.call("android.menu", "open", "{\"menus\":[{\"type\":\"item\",\"text\":\"Save\"}],\"interceptButton\":[\"back\"]}");
        Menu menu = page.activity.mToolbar.getMenu();
        page.activity.onPrepareOptionsMenu(menu);
        assertEquals("Save", menu.getItem(0).getTitle().toString());
        page.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        assertTrue(page.js().startsWith("taltevo$callback.on('" + id + "'") && page.js().contains("Save"));
        // The intercepted back press goes to the page as id back instead of closing the screen.
        page.activity.onBackPressed();
        assertTrue(page.js().contains("\"id\":\"back\"") && !page.activity.isFinishing());

        // clear removes the page's items, and the more item comes back.
        page.callDirect("android.menu", "clear");
        page.activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_more));

        // A menu without buttons to intercept, and a button without a menu.
        page.call("android.menu", "open", "{\"menus\":[{\"text\":\"Edit\"}]}");
        page.activity.onPrepareOptionsMenu(menu);
        assertEquals("Edit", menu.getItem(0).getTitle().toString());
        page.call("android.menu", "open", "{\"interceptButton\":[\"back\"]}");
        page.activity.onPrepareOptionsMenu(menu);
        page.activity.onBackPressed();
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void aNamespaceOpensTheScreenItsPathConfigNames() {
        // The path config is inserted before the Page is built, so openImage finds namespace
        // app/image.viewer and starts the class named in path, with an arg extra holding the image
        // URL.
        PathConfig config = new PathConfig();
        config.type = 2;
        config.namespace = "app/image.viewer";
        config.path = ConversationActivity.class.getName();
        RuntimeEnvironment.getApplication().getContentResolver().insert(CacheProvider.CacheUri.PATH_REFERENCE, PathConfigBuilder.toContentValues(config));
        Page page = new Page("https://example.org/h");
        page.call("android.common", "openImage", "{\"arg\":\"https://example.org/i.png\"}");
        // The start comes after the main looper drain, so the test polls for it.
        RestStandIn.await(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("arg").contains("i.png"));

        // An unknown namespace starts nothing and is reported in a toast.
        page.call("android.common", "startPage", "{\"namespace\":\"app/nothing\"}");
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未能找到启动页面"));
    }

    @Test
    public void theMoreMenuCopiesTheLinkOrReloads() {
        Page page = new Page("https://example.org/m");
        // Item 0 then item 1 of the more menu, each from a fresh dialog; after the loop the link
        // has been copied with its toast and the page reloaded once.
        for (int item = 0; item < 2; item++) {
            Menu menu = page.activity.mToolbar.getMenu();
            page.activity.onPrepareOptionsMenu(menu);
            page.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_more));
            BottomGridDialog dialog = (BottomGridDialog) ShadowDialog.getLatestDialog();
            // Moves the main looper clock on a second before the click, so the dialog's list has
            // its children to click.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(item).performClick();
            Page.idle();
            // Either item dismisses the dialog.
            assertFalse(dialog.isShowing());
        }
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/m", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.finish_copy_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.shadow.getReloadInvocations());
    }

    @Test
    public void anEventOnePageSendsReachesThePagesListeningUntilTheyStop() {
        Page listener = new Page("https://example.org/n1");
        Page sender = new Page("https://example.org/n2");
        // The WebView calls the bridge on its own thread, where these (NON_UI_THREAD) actions run in turn.
        fromWebViewThread(listener, "addEventListener", "{\"cbId\":7,\"arg\":\"paid\"}");
        fromWebViewThread(sender, "sendEvent", "{\"cbId\":1,\"arg\":{\"name\":\"paid\",\"orderId\":5}}");
        assertTrue(listener.js(), listener.js().startsWith("taltevo$callback.on('7',") && listener.js().contains("\"orderId\":5"));
        // The reply ends with false as its last argument, and the callback stays until
        // removeEventListener releases it with gc.
        assertTrue(listener.js().endsWith("false);"));

        listener.callDirect("android.common", "removeEventListener", "paid");
        assertEquals("taltevo$callback.gc('7');", listener.js());
    }

    /**
     * Runs invoke on a new thread and waits for it, so the call returns before the asserts; an
     * interrupt fails the test as an AssertionError.
     */
    private static void fromWebViewThread(Page page, String action, String args) {
        Thread thread = new Thread(() -> ((com.taltevo.android.browser.features.Bridge) page.shadow
                .getJavascriptInterface("taltevoAndroidBridge")).invoke("android.common", action, args));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
