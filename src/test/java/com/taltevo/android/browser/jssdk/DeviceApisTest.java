/*
 * Drives the JS APIs that pages call through the bridge via a JsPage backed by a StubServer. They
 * cover image picking and upload, location, Bluetooth beacon ranging, payment, a POS terminal, the
 * iData scanner and AIUI. Each test calls a module and method with a JSON argument, then reads
 * what the native side sent back to the page through page.reply or page.lastJs. It awaits the
 * answer where the answer is asynchronous. Before each call, Robolectric shadows set the device
 * state: permissions, system features, location fixes, broadcasts and dialogs.
 */
package com.taltevo.android.browser.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltevo.android.bluetooth.BluetoothBeaconService;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.gallery.picturepicker.PicturePickerWithoutCrop;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.testing.StartedServices;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.vendor.modual.idata.ScannerInerface;
import com.taltevo.pos.sdk.PosTerminal;
import com.taltevo.stub.server.StubServer;
import com.taltevo.zlpay.PaySdk;

import org.altbeacon.beacon.Beacon;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The JS APIs on devices and outside services, each called by a page through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class DeviceApisTest {
    private Application app;
    /**
     * Created fresh in setUp and closed in tearDown before the server stops.
     */
    private JsPage page;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // those the app's own start began
        server = RestStandIn.start(app);
        page = new JsPage();
    }

    @After
    public void tearDown() {
        page.close();
        server.stop();
        // PaySdk keeps its test answer in static state, so it is reset to unpaid for the next
        // test.
        PaySdk.answerPaidForTest(false);
    }

    @Test
    public void imagePickedFromTheAlbumIsUploadedAndAnUnknownLocalIdIsCancelled() throws Exception {
        // Storage permissions are granted up front so that pickImage goes straight on to starting
        // the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.call("android.api.image", "pickImage", "{\"sourceType\":\"album\"}");
        // The picker is started for a result, and the test then supplies that result itself.
        Intent picker = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(PicturePickerWithoutCrop.class.getName(), picker.getComponent().getClassName());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 4x4 PNG to the cache directory. Its path is the picker's answer below.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result reaches the bridge as a JsCallbackEvent on the default EventBus,
        // with the file path under result-path.
        EventBus.getDefault().post(new JsCallbackEvent(FeatureProxy.REQUEST_CODE_JS_CALLBACK, Activity.RESULT_OK,
                new Intent().putExtra("result-path", picked.getPath())));
        String localId = page.reply().getString("localId");
        // The localId is a zlres URL naming a jsapi_ file with digits and a .png extension.
        assertTrue(localId, localId.matches("zlres://jsapi_\\d+\\.png"));
        // The page shows the picked image by its localId.
        android.webkit.WebView view = page.fragment.getWebView();
        // The page's WebViewClient answers a request for the localId with the picked file's bytes,
        // so the stream's available count equals the file length.
        assertEquals(picked.length(), shadowOf(view).getWebViewClient().shouldInterceptRequest(view, localId).getData().available());

        page.call("android.api.image", "uploadImage", "{\"localId\":\"" + localId + "\"}");
        // The upload is asynchronous, so the await waits until the last JS sent to the page
        // carries a url.
        RestStandIn.await(() -> page.lastJs().contains("url"));
        JSONObject uploaded = page.reply();
        assertEquals(0, uploaded.getInt("status"));
        assertTrue(uploaded.getString("uid").startsWith("cs://"));

        page.call("android.api.image", "uploadImage", "{\"localId\":\"zlres://none.png\"}");
        // A localId that no pick produced is answered with status -3.
        assertEquals(-3, page.reply().getInt("status"));
    }

    @Test
    public void locationComesFromTheDevicesFixAndFailsWithoutOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // No fix has been simulated yet, so the first call fails with status -1 and errCode 1.
        page.call("android.api.location", "getLocation", "{\"type\":\"wgs84\"}");
        JSONObject failed = page.reply();
        assertEquals(-1, failed.getInt("status"));
        assertEquals(1, failed.getInt("errCode"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.82);
        fix.setLongitude(117.23);
        // simulateLocation gives the LocationManager a GPS fix for the second call to report.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        page.call("android.api.location", "getLocation", "{\"type\":\"wgs84\"}");
        JSONObject located = page.reply();
        assertEquals(0, located.getInt("status"));
        // The reported coordinates are the fix's own, within a 1e-9 tolerance.
        assertEquals(31.82, located.getDouble("latitude"), 1e-9);
        assertEquals(117.23, located.getDouble("longitude"), 1e-9);
    }

    @Test
    public void bluetoothSearchReportsRangedBeaconsAndTellsWhenBluetoothIsMissing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the Bluetooth LE feature the call only shows a dialog. Either kind of dialog
        // passes.
        page.call("android.api.bluetooth", "searchBluetooth", "{}");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null || ShadowDialog.getLatestDialog() != null);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // With the feature present and the adapter enabled, the search starts
        // BluetoothBeaconService.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        page.call("android.api.bluetooth", "searchBluetooth", "{}");
        Intent service = StartedServices.last(app, BluetoothBeaconService.class);
        assertEquals(BluetoothBeaconService.class.getName(), service.getComponent().getClassName());

        Beacon beacon = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2")
                .setRssi(-60).setTxPower(-59).build();
        // Ranging results come back as an ACTION_BEACON broadcast carrying the beacon list.
        app.sendBroadcast(new Intent(BluetoothBeaconService.ACTION_BEACON)
                .putParcelableArrayListExtra(BluetoothBeaconService.EXTRA_BEACON, new ArrayList<>(Arrays.asList(beacon))));
        // Idling lets the receiver run and the callback JS reach the page.
        JsPage.idle();
        String js = page.lastJs();
        assertTrue(js, js.startsWith("onBluetoothComplete("));
        // "onBluetoothComplete(" is 20 characters long, so substring(20, length - 1) strips it and
        // the closing parenthesis, leaving the JSON argument.
        JSONObject info = new JSONObject(js.substring(20, js.length() - 1)).getJSONArray("bluetoothInfos").getJSONObject(0);
        // The beacon's id1 is reported as uuid, and its rssi is passed through unchanged.
        assertEquals("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", info.getString("uuid"));
        assertEquals(-60, info.getInt("rssi"));
    }

    @Test
    public void bluetoothSearchWaitingForLocationPermissionRangesAfterTheGrantUntilThePageCloses() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Location permission is not granted, so the search requests it with request code 1 and
        // waits.
        page.call("android.api.bluetooth", "searchBluetooth", "{}");
        assertEquals(1, shadowOf(page.activity).getLastRequestedPermission().requestCode);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).grantPermissions(location);
        // The grant is fed to PermissionUtils under that same request code, which resumes the
        // waiting search.
        PermissionUtils.onRequestPermissionResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, null);
        JsPage.idle();
        // Bluetooth was off: the search turned it on and started the ranging service.
        Intent service = StartedServices.last(app, BluetoothBeaconService.class);
        // This beacon has no rssi or tx power set, and the callback still reaches the page.
        Beacon beacon = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2").build();
        app.sendBroadcast(new Intent(BluetoothBeaconService.ACTION_BEACON)
                .putParcelableArrayListExtra(BluetoothBeaconService.EXTRA_BEACON, new ArrayList<>(Arrays.asList(beacon))));
        JsPage.idle();
        assertTrue(page.lastJs(), page.lastJs().startsWith("onBluetoothComplete("));

        // commitNow removes the page's fragment synchronously, so the next line already sees the
        // service stopped.
        page.activity.getSupportFragmentManager().beginTransaction().remove(page.fragment).commitNow();
        // The stopped intent equals the started one, so closing the page ends the ranging it
        // began.
        assertEquals(service, shadowOf(app).getNextStoppedService());
    }

    @Test
    public void paymentIsAnsweredUnpaidUnlessTheBillingStandInIsToldOtherwise() throws Exception {
        page.call("android.api.payment", "checkPaymentPlatform", "{}");
        assertEquals(0, page.reply().getInt("status"));

        // An order with subject, total_fee, out_trade_no and order_type. Its out_trade_no is
        // swapped for the second payment below.
        String order = "{\"subject\":\"fee\",\"total_fee\":\"1.00\",\"out_trade_no\":\"N1\",\"order_type\":\"1\"}";
        page.call("android.api.payment", "pay", order);
        JSONObject unpaid = page.reply();
        assertEquals(-1, unpaid.getInt("status"));
        // Unless told otherwise, PaySdk answers unpaid, which the API reports as status -1 with
        // ERROR_UNPAID.
        assertEquals(PaySdk.ERROR_UNPAID, unpaid.getInt("errorCode"));

        // From here on PaySdk answers paid, until tearDown resets it.
        PaySdk.answerPaidForTest(true);
        page.call("android.api.payment", "pay", order.replace("N1", "N2"));
        assertEquals(0, page.reply().getInt("status"));
    }

    @Test
    public void posActionsRunOnTheTerminalAndAnUnknownActionFails() throws Exception {
        // actions and params are parallel arrays in which params[i] holds the arguments of
        // actions[i], so printText gets the text.
        page.call("android.api.pos", "pos", "{\"vendorId\":1,\"actions\":[\"open\",\"printText\"],"
                + "\"params\":[{},{\"text\":\"receipt 42\"}]}");
        // POS calls answer asynchronously, so the await waits until an answer carrying desc
        // reaches the page.
        RestStandIn.await(() -> page.lastJs().contains("desc"));
        assertEquals(0, page.reply().getInt("code"));
        // The last line PosTerminal printed is the text passed to printText.
        assertEquals("receipt 42", PosTerminal.getInstance(app).getPrinted().get(PosTerminal.getInstance(app).getPrinted().size() - 1));

        page.call("android.api.pos", "pos", "{\"vendorId\":1,\"actions\":[\"fly\"],\"params\":[{}]}");
        // The failure answer names the unknown action, so the await waits for that name.
        RestStandIn.await(() -> page.lastJs().contains("fly"));
        assertEquals(-1, page.reply().getInt("code"));

        // Without actions, or with a params element that is no object, the call fails with its reason.
        page.call("android.api.pos", "pos", "{\"vendorId\":1}");
        RestStandIn.await(() -> page.lastJs().contains("actions"));
        // 5 is not an object, so printText fails and its name appears in the reason.
        page.call("android.api.pos", "pos", "{\"vendorId\":1,\"actions\":[\"printText\"],\"params\":[5]}");
        RestStandIn.await(() -> page.lastJs().contains("printText"));
        assertEquals(-1, page.reply().getInt("code"));

        page.call("android.api.pos", "pos", "{\"vendorId\":9,\"actions\":[\"open\"],\"params\":[{}]}");
        // vendorId 9 is answered with the fixed desc text asserted here.
        assertEquals("暂不支持", page.reply().getString("desc"));

        page.call("android.api.pos", "scanWatcherDialog", "{}");
        // The scan dialog's text field has the id android.R.id.input.
        EditText input = ShadowDialog.getLatestDialog().findViewById(android.R.id.input);
        input.setText("6901234567892");
        // The IME done action submits the typed code, which comes back to the page as result.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        JsPage.idle();
        assertEquals("6901234567892", page.reply().getString("result"));
    }

    @Test
    public void iDataScannerIsDrivenAndItsScansReachTheListener() throws Exception {
        page.call("android.api.idata", "execute", "{\"method\":\"OPEN\"}");
        page.call("android.api.idata", "execute", "{\"method\":\"addPrefix\",\"text\":\"A-\"}");
        // A call with no method leaves the open state and the prefix set above unchanged.
        page.call("android.api.idata", "execute", "{}");
        ScannerInerface scanner = ScannerInerface.getInstance(app);
        // ScannerInerface records each applied setting, and each is read back here by name.
        assertEquals(true, scanner.getSetting("open"));
        assertEquals("A-", scanner.getSetting("prefix"));

        page.call("android.api.idata", "listener", "{}");
        // Scans reach the app as SCANRESULT broadcasts with value and length extras.
        app.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "A-123").putExtra("length", 5));
        JsPage.idle();
        JSONObject scan = page.reply();
        assertEquals("A-123", scan.getString("value"));
        assertEquals(5, scan.getInt("length"));
        assertTrue(page.lastJs().endsWith("false);"));
    }

    @Test
    public void aiuiAnswersTheWrittenTextAndStopWithoutAgentFails() throws Exception {
        // Stopping before any start fails with errorCode -1.
        page.call("android.api.aiui", "iflyAIUIStop", "{}");
        assertEquals(-1, page.reply().getInt("errorCode"));

        // These four permissions are granted before iflyAIUIStart is called.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        page.call("android.api.aiui", "iflyAIUIStart", "{}");
        // The page passes no text, and the answer's content is the fixed string asserted below,
        // with status 0.
        page.call("android.api.aiui", "startTextNlp", "{}");
        JSONObject result = page.reply();
        assertEquals(0, result.getInt("status"));
        assertEquals("合肥明天的天气怎么样？", result.getString("content"));
    }
}
