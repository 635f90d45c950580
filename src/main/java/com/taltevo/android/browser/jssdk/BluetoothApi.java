/*
 * Exposes a JavaScript-callable beacon scan for the page. searchBluetooth registers the caller's
 * JsContext under a new id tagged OPTION_BLUETOOTH and saves that id in preferences under
 * "js_context_id". Once location permission is held, either directly or when
 * onPermissionCallbackEvent arrives through EventBus, verifyBluetooth starts
 * BluetoothBeaconService. The service's broadcasts reach BeaconBroadcastReceiver, which builds a
 * JSON "bluetoothInfos" array with a compass heading taken from the accelerometer and
 * magnetometer, then hands it to the saved context. Because preferences hold a single id, only the
 * most recently saved search receives results. onRecycle undoes the EventBus registration, the
 * receiver, the service and the sensor listeners.
 */
package com.taltevo.android.browser.jssdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.bluetooth.BluetoothBeaconService;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothApi extends ApiWrapper {
    private static final String TAG = BluetoothApi.class.getSimpleName();
    private static final String OPTION_BLUETOOTH = "option_bluetooth";

    /**
     * Assigned only when the beacon library reports Bluetooth unavailable; onRecycle uses it to
     * cancel discovery if it was set.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private AlertDialog enableDialog;
    private AlertDialog supportDialog;
    private BeaconBroadcastReceiver mBeaconBroadcastReceiver;
    /**
     * Holds the latest service intent so onRecycle can stop the service that was started; it stays
     * null if no search reached the start step.
     */
    private Intent mBeaconService;
    private Sensor mAccelerometerSensor;
    private Sensor mMagneticSensor;
    SensorManager mSensorManager;

    /**
     * The receiver and EventBus registration start at construction, so beacon broadcasts and
     * permission events reach this instance until onRecycle.
     */
    public BluetoothApi(FeatureProxy proxy) {
        super(proxy);
        mBeaconBroadcastReceiver = new BeaconBroadcastReceiver();
        getContext().registerReceiver(mBeaconBroadcastReceiver, getBeaconIntentFilter());
        EventBus.getDefault().register(this);
    }

    /**
     * Below API 18 (JELLY_BEAN_MR2) the not-supported dialog is shown at once. Otherwise a false
     * availability result makes the code try to switch the adapter on and start the service. A
     * missing adapter, or a refused enable, shows the enable dialog instead. Any RuntimeException
     * from these steps shows the not-supported dialog.
     */
    private void verifyBluetooth(int contextId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showBLENotSupportDialog();
        } else {
            try {
                if (!BeaconManager.getInstanceForApplication(TaltevoApp.getInstance()).checkAvailability()) {
                    BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    mBluetoothAdapter = bluetoothManager.getAdapter();
                    if (null == mBluetoothAdapter) {
                        showBLENotEnableDialog();
                    } else {
                        if (!mBluetoothAdapter.isEnabled()) {
                            //蓝牙没有开启
                            boolean enable = mBluetoothAdapter.enable();
                            if (enable) {
                                Intent intent = mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                                Preferences.saveInt(getContext(), "js_context_id", contextId);
                                getContext().startService(intent);
                            } else {
                                showBLENotEnableDialog();
                            }
                        } else {
                            //蓝牙已经开启
                            Intent intent = mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                            Preferences.saveInt(getContext(), "js_context_id", contextId);
                            getContext().startService(intent);
                        }
                    }
                } else {
                    //如果支持蓝牙启动BeaconService
                    mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                    getContext().startService(mBeaconService);
                    Preferences.saveInt(getContext(), "js_context_id", contextId);
                }
            } catch (RuntimeException error) {
                showBLENotSupportDialog();
            }
        }
    }

    /**
     * Built once and reused on later calls; confirming finishes the hosting activity, so the page
     * closes.
     */
    private void showBLENotSupportDialog() {
        if (supportDialog == null) {
            supportDialog = new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("您的手机不支持蓝牙。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getActivity().finish();
                        }
                    }).create();
        }
        supportDialog.show();
    }

    private void showBLENotEnableDialog() {
        if (enableDialog == null) {
            enableDialog = new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("请确保您的手机已经开启蓝牙。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getActivity().finish();
                        }
                    }).create();
        }
        enableDialog.show();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void searchBluetooth(JsContext context) {
        // Runtime location permission exists only from API 23 (M), so older versions go straight
        // to verifyBluetooth. Every call creates a fresh context id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int contextId = contextIdGenerator();
            newJsContext(contextId, context, OPTION_BLUETOOTH);
            verifyBluetooth(contextId);
        } else {
            int coarseLocationPermissionState = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (coarseLocationPermissionState != PackageManager.PERMISSION_GRANTED) {
                int contextId = contextIdGenerator();
                newJsContext(contextId, context, OPTION_BLUETOOTH);
                // The id is saved before the permission request because onPermissionCallbackEvent
                // reads it back from preferences to resume the scan.
                Preferences.saveInt(getContext(), "js_context_id", contextId);
                String [] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // Requests both location permissions with request code 1; the scan continues only
                // when the permission callback event is posted.
                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
            } else {
                int contextId = contextIdGenerator();
                newJsContext(contextId, context, OPTION_BLUETOOTH);
                verifyBluetooth(contextId);
            }

        }
    }

    IntentFilter getBeaconIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taltevo.android.jinmao.beacon.action");
        return intentFilter;
    }

    /**
     * Turns each beacon broadcast into the JSON payload for the page and delivers it to the
     * context whose id is saved in preferences.
     */
    class BeaconBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.taltevo.android.jinmao.beacon.action".equals(intent.getAction())) {
                List<Beacon> beacons = intent.getParcelableArrayListExtra("beacon");
                if (beacons.size() > 0) {
                    ELog.d("tag", beacons.get(0).getId1() + "<><>" + beacons.get(0).getServiceUuid() + "<><>" + beacons.get(0).getId2() + "<><>" + beacons.get(0).getId3() + "<><>" + beacons.get(0).getBeaconTypeCode() + "<><>" + beacons.get(0).getBluetoothName() + "<><>" + beacons.get(0).getDistance()+ "<><>" + beacons.get(0).getRssi());

                }

                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                // The sensor manager and both sensors are looked up lazily, on the first broadcast
                // only.
                if (null == mSensorManager) {
                    mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
                    mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                }
                for (Beacon beacon : beacons) {
                    JSONObject beaconObj = new JSONObject();
                    mSensorManager.registerListener(sensorListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    mSensorManager.registerListener(sensorListener, mMagneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    // The heading uses the latest readings stored by sensorListener. On the first
                    // broadcast those may still be the initial zero arrays.
                    heading = calculateOrientation();

                    try {
                        // proximity is fixed at 0; accuracy carries the library's distance
                        // estimate for the beacon.
                        beaconObj.put("proximity", 0);
                        beaconObj.put("uuid", beacon.getId1());
                        beaconObj.put("major", beacon.getId2());
                        beaconObj.put("accuracy", beacon.getDistance());
                        beaconObj.put("heading", heading);
                        beaconObj.put("minor", beacon.getId3());
                        beaconObj.put("rssi", beacon.getRssi());
                        array.put(beaconObj);
                        // The same array is put again on each pass, so after the loop the object
                        // holds every beacon. An empty list leaves the object empty, and "{}" is
                        // sent.
                        object.put("bluetoothInfos", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 0 is the default when no search has saved an id, so nothing is delivered.
                int contextId = Preferences.getInt(getContext(), "js_context_id", 0);
                if (contextId == 0) {
                    return;
                }

                JsContext jsContext = getJsContext(contextId);

                if (jsContext == null) {
                    return;
                }
                // Delivers only when the saved id was registered by searchBluetooth, not by
                // another option.
                if (getOption(contextId).equals(OPTION_BLUETOOTH)) {
                        jsContext.executeBluetoothJS(object.toString());
                }
            }
        }
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        EventBus.getDefault().unregister(this);

        if (null != mBluetoothAdapter) {
            mBluetoothAdapter.cancelDiscovery();
        }

        if (null != mBeaconBroadcastReceiver) {
            getContext().unregisterReceiver(mBeaconBroadcastReceiver);
        }

        if (mBeaconService != null) {
            getContext().stopService(mBeaconService);
        }


        if (mSensorManager != null && sensorListener != null) {
            mSensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * The arrays are replaced by the event's own values arrays rather than copied into.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];
    private float heading;

    SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each event refreshes only its own sensor's array. The heading is then recomputed
            // from the newest pair of readings.
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                accelerometerValues = event.values;
            heading = calculateOrientation();
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Builds a rotation matrix from gravity and geomagnetic vectors, then takes azimuth, pitch and
     * roll in radians. Each is converted to degrees, and only the azimuth is returned, which falls
     * between -180 and 180. For example, an azimuth of π/2 rad gives 90.0.
     */
    private float calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        values[0] = (float) Math.toDegrees(values[0]);
        Log.i(TAG, "" + values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);
        ELog.d("aaa", values[0] + "," + values[1] + "," + values[2]);
        return values[0];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionCallbackEvent(PermissionCallbackEvent event) {
        if (event == null) {
            return;
        }

        int contextId = Preferences.getInt(getContext(), "js_context_id", 0);
        if (getJsContext(contextId) == null) {
            return;
        }
        verifyBluetooth(contextId);

    }
}
