/*
 * Wraps one call from page JavaScript. The constructor parses its JSON argument into a callback id
 * and an arg object, and the reply methods turn a JSONObject into a taltevo$callback.on(...)
 * script run through MyWebView.executeJS. success sets status 0 when it is absent and callback
 * sets -4. fail forces -1 and cancel forces -3, and both go through success with destroy true.
 * Every reply except executeBluetoothJS is dropped unless there is a web view and a positive
 * callback id.
 */
package com.taltevo.android.browser;

import android.text.TextUtils;

import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.developer.ELog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsContext implements JsCallbackStatus {

	private static final String TAG = JsContext.class.getName();
	private MyWebView webView;
	private JSONObject arg;
	/**
	 * Stays 0 for empty or unparseable input and becomes -1 when cbId is missing; either value
	 * keeps valid() false.
	 */
	private int callbackId;
	private String original;
	
	public JsContext(MyWebView webView, String args) {
		this.webView = webView;
		this.original = args;
		parse(args);
	}
	
	/**
	 * If 'arg' is absent or is not an object, the whole parsed object serves as arg, so
	 * {"cbId":3,"x":1} yields an arg with both keys. A parse failure is only printed, which leaves
	 * arg null.
	 */
	private void parse(String args) {
		if (TextUtils.isEmpty(args)) {
			return;
		}
		try {
			JSONObject jsonArgs = new JSONObject(args);
			callbackId = jsonArgs.optInt("cbId", -1);
			arg = jsonArgs.optJSONObject("arg");
			if (arg == null) {
				arg = jsonArgs;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds status 0 to the caller's own object when it has none. For id 5 it then emits
	 * taltevo$callback.on('5',taltevo.string2json('...'),undefined,true); with the transcoded JSON
	 * inside the single quotes. A null result sends '{}' with no status.
	 */
	public final void success(JSONObject result, boolean destroy) throws JSONException {
		if (!valid()) {
			return;
		}
		String retJsStr = "{}";
		if (result != null) {
			if (!result.has("status")) {
				result.put("status", 0);
			}
			retJsStr = Utiles.transcoding(result.toString());
		}
		String retStr = "taltevo.string2json('" + retJsStr + "')";
		String js = "taltevo$callback.on('" + callbackId + "'," + retStr + ",undefined," + destroy + ");";
		ELog.d(TAG, "success cbId=" + callbackId + ", delete=" + destroy);
		webView.executeJS(js);
	}
	
	/**
	 * Builds the same script as success, but a missing status defaults to -4 and nothing is
	 * logged.
	 */
	public final void callback(JSONObject result, boolean destroy) throws JSONException {
		if (!valid()) {
			return;
		}
		String retJsStr = "{}";
		if (result != null) {
			if (!result.has("status")) {
				result.put("status", -4);
			}
			retJsStr = Utiles.transcoding(result.toString());
		}
		String retStr = "taltevo.string2json('" + retJsStr + "')";
		String js = "taltevo$callback.on('" + callbackId + "'," + retStr + ",undefined," + destroy + ");";
		webView.executeJS(js);
	}
	
	/**
	 * error fills the second slot, or undefined when it is null. result fills the third slot,
	 * which is string2json('{}') even when result is null.
	 */
	public final void error(JSONObject error, JSONObject result, boolean destroy) {
		if (!valid()) {
			return;
		}
		String errorJsStr = "{}";
		if (result != null) {
			errorJsStr = Utiles.transcoding(result.toString());
		}
		errorJsStr = "taltevo.string2json('" + errorJsStr + "')";
		String retStr =  "undefined";
		if (error != null) {
			retStr = "taltevo.string2json('" + Utiles.transcoding(error.toString()) + "')";
		}
		String js = "taltevo$callback.on('" + callbackId + "'," + retStr + "," + errorJsStr + "," + destroy + ");";
		webView.executeJS(js);
	}
	
	public final void cancel() {
		JSONObject result = new JSONObject();
		try {
			result.put("status", -3);
			success(result, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * put overwrites any status already in result with -1.
	 */
	public final void fail(JSONObject result) {
		if (result == null) {
			result = new JSONObject();
		}
		try {
			result.put("status", -1);
			success(result, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void fail() {
		fail(null);
	}
	
	public final void success(JSONObject result) {
		try {
			success(result, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tells the page to drop the callback through taltevo$callback.gc without sending a result.
	 */
	public final void interrupt() {
		if (!valid()) {
			return;
		}
		String js = "taltevo$callback.gc('" + callbackId + "');";
		webView.executeJS(js);
	}
	
	/**
	 * The callback id must be above zero, so cbId 0 is treated the same as no callback.
	 */
	private boolean valid() {
		return webView != null && callbackId > 0;
	}
	
	public JSONObject getArg() {
		return arg;
	}
	
	@Override
	public String toString() {
		return "JsContext[" + original + "]";
	}
	
	public int getID(){
		return callbackId;
	}

	/**
	 * Skips valid(), so it runs even without a callback id. data is pasted in as a raw JavaScript
	 * argument, so it must already be valid JavaScript, such as a JSON text.
	 */
	public void executeBluetoothJS(String data) {
		if(webView != null){
			String js = "onBluetoothComplete(" + data + ")";
			webView.executeJS(js);
		}
	}
}
