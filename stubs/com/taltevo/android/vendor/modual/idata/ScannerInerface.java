/*
 * Stand-in for the iData handheld scanner's ScannerInerface (the vendor's SDK class, kept under the
 * app's package; a device, not served). No scanner is driven: each call sets what its name says in
 * the scanner's settings (kept here, readable with getSetting) and is recorded. Scans reach the app
 * as the scanner's "android.intent.action.SCANRESULT" broadcast (extras value, length, decodetime).
 */
package com.taltevo.android.vendor.modual.idata;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScannerInerface {
    private static ScannerInerface sInstance;

    private final Map<String, Object> settings = new HashMap<>();
    private final List<String> calls = new ArrayList<>();

    private ScannerInerface() {
    }

    public static synchronized ScannerInerface getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScannerInerface();
        }
        return sInstance;
    }

    private void set(String name, Object value) {
        settings.put(name, value);
        calls.add(name);
    }

    public Object getSetting(String name) {
        return settings.get(name);
    }

    /** The calls made, in order. */
    public List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public void ShowUI() { calls.add("ShowUI"); }
    public void open() { set("open", true); }
    public void close() { set("open", false); }
    public void scan_start() { set("scanning", true); }
    public void scan_stop() { set("scanning", false); }
    public void lockScanKey() { set("scanKeyLocked", true); }
    public void unlockScanKey() { set("scanKeyLocked", false); }
    public void resultScan() { calls.add("resultScan"); }
    public void setCharSetMode(int mode) { set("charSetMode", mode); }
    public void setOutputMode(int mode) { set("outputMode", mode); }
    public void enablePlayBeep(boolean enable) { set("playBeep", enable); }
    public void enableFailurePlayBeep(boolean enable) { set("failurePlayBeep", enable); }
    public void enablePlayVibrate(boolean enable) { set("playVibrate", enable); }
    public void enablePower(boolean enable) { set("power", enable); }
    public void enablShowNoticeIcon(boolean enable) { set("showNoticeIcon", enable); }
    public void enablShowAPPIcon(boolean enable) { set("showAppIcon", enable); }
    public void lightSet(boolean enable) { set("light", enable); }
    public void continceScan(boolean enable) { set("continuousScan", enable); }
    public void SetErrorBroadCast(boolean enable) { set("errorBroadcast", enable); }
    public void enableAddKeyValue(int value) { set("addKeyValue", value); }
    public void timeOutSet(int value) { set("timeOut", value); }
    public void intervalSet(int value) { set("interval", value); }
    public void addPrefix(String text) { set("prefix", text); }
    public void addSuffix(String text) { set("suffix", text); }
    public void filterCharacter(String text) { set("filterCharacter", text); }
    public void interceptTrimleft(int num) { set("trimLeft", num); }
    public void interceptTrimright(int num) { set("trimRight", num); }
    public void scanKeySet(int keycode, int value) { set("scanKey" + keycode, value); }
}
