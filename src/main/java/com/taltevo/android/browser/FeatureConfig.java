/*
 * Keeps a fixed registry from feature names to Feature classes and builds, once at class load, a
 * FeatureInfo for each entry that holds its generated JavaScript. The static block fills
 * sClassMap, then walks it to create each FeatureInfo, calls inject with the bridge name before
 * reading its jsCore, and stores it in featureInfos under the same name. getInjects and getJsCode
 * then serve that cached JavaScript, and getFeatureList reports the registered names. All state is
 * static and shared by every caller.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.browser.features.Common;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.jssdk.AIUIApi;
import com.taltevo.android.browser.jssdk.BasicApi;
import com.taltevo.android.browser.jssdk.BluetoothApi;
import com.taltevo.android.browser.jssdk.DeviceApi;
import com.taltevo.android.browser.jssdk.GroupApi;
import com.taltevo.android.browser.jssdk.IDataApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.InternalApi;
import com.taltevo.android.browser.jssdk.LauncherAppApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.MessageApi;
import com.taltevo.android.browser.jssdk.PaymentApi;
import com.taltevo.android.browser.jssdk.PosApi;
import com.taltevo.android.browser.jssdk.PrinterApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.ShareApi;
import com.taltevo.android.browser.jssdk.TrackApi;
import com.taltevo.android.browser.jssdk.UserApi;
import com.taltevo.android.browser.jssdk.WebViewApi;
import com.taltevo.android.browser.utils.Utiles;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;

public class FeatureConfig {

	/**
	 * Name-to-class registry. Entries are only added in the static block, but getConfig hands out
	 * this same map, so a caller's changes would show in getInjects and getFeatureList while
	 * featureInfos, built once, would not follow them.
	 */
	private static Hashtable<String, Class<? extends Feature>> sClassMap = new Hashtable<>();
	/**
	 * Filled once from sClassMap, so every registered name has an entry here unless that map is
	 * changed later.
	 */
	private static Hashtable<String, FeatureInfo> featureInfos = new Hashtable<>();
	
	static {
		sClassMap.put("android.common", Common.class);
		sClassMap.put("android.menu", MenuFeature.class);
		sClassMap.put("android.api.basic", BasicApi.class);
		sClassMap.put("android.api.device", DeviceApi.class);
		sClassMap.put("android.api.image", ImageApi.class);
		sClassMap.put("android.api.location", LocationApi.class);
		sClassMap.put("android.api.message", MessageApi.class);
		sClassMap.put("android.api.payment", PaymentApi.class);
		sClassMap.put("android.api.printer", PrinterApi.class);
		sClassMap.put("android.api.scan", ScanApi.class);
		sClassMap.put("android.api.user", UserApi.class);
		sClassMap.put("android.api.webview", WebViewApi.class);
		sClassMap.put("android.api.share", ShareApi.class);
		sClassMap.put("android.api.track", TrackApi.class);
		sClassMap.put("android.api.internal", InternalApi.class);
		sClassMap.put("android.api.group", GroupApi.class);
		sClassMap.put("android.api.pos", PosApi.class);
		sClassMap.put("android.api.idata", IDataApi.class);
		sClassMap.put("android.api.bluetooth", BluetoothApi.class);
		sClassMap.put("android.api.launcherapp", LauncherAppApi.class);
		sClassMap.put("android.api.aiui", AIUIApi.class);
		StringBuffer jsSource = new StringBuffer();
		for(Map.Entry<String, Class<? extends Feature>> feature : getConfig().entrySet()) {
			FeatureInfo featureInfo = new FeatureInfo();
			featureInfo.featureName = feature.getKey();
			featureInfo.className = feature.getValue();
			// inject receives the bridge name and must run before jsCore is read below.
			featureInfo.inject("taltevoAndroidBridge");
			jsSource.append(featureInfo.jsCore);
			featureInfos.put(featureInfo.featureName, featureInfo);
		}
	}
	
	public static Hashtable<String, Class<? extends Feature>> getConfig() {
		return sClassMap;
	}
	
	public static FeatureInfo getInfo(String featureName) {
		return featureInfos.get(featureName);
	}
	
	/**
	 * Builds one script: the jsBridge.js asset text, then a self-invoking function that assigns to
	 * feature the concatenated jsCore of every registered name, in the Hashtable's unspecified key
	 * order, and copies its functions onto window.taltevo. window.taltevo is not created here, so
	 * it must already exist once the asset text has run, or the assignment throws.
	 */
	public static String getInjects(Context context) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(Utiles.getStringInAssets(context, "www/js/jsBridge.js"));
		buffer.append("(function() {");
		buffer.append("var feature=");
		for (String item : sClassMap.keySet()) {
			buffer.append(getJsCode(item));
		}
		buffer.append(";");
		// Only function-valued members of feature are copied onto window.taltevo; other values
		// are left out.
		buffer.append("for (var i in feature) {if (typeof feature[i] == 'function') {");
		buffer.append("window.taltevo[i] = feature[i];");
		buffer.append("}}");
		buffer.append("})();");
		return buffer.toString();
	}
	
	/**
	 * Returns null for a name that is not in featureInfos, such as one outside the static
	 * registry.
	 */
	public static String getJsCode(String featureName) {
		FeatureInfo featureInfo = featureInfos.get(featureName);
		if (featureInfo != null) {
			return featureInfo.jsCore;
		}
		return null;
	}
	
	/**
	 * Lists the registered names as a JSON array string, for example ["android.common",...], in
	 * Hashtable key order rather than insertion order.
	 */
	public static String getFeatureList() {
		JSONArray array = new JSONArray();
		for(String item : sClassMap.keySet()) {
			array.put(item);
		}
		return array.toString();
	}
	
}
