/*
 * Builds an HTTP request from a script call's JsContext argument: its timeout, headers, and body
 * or form fields. It reports the outcome back to script from parseNetworkResponse rather than
 * deliverResponse. Cookies are shared both ways with the WebView's CookieManager, so ajax calls
 * carry and update the page's cookies for the request URL.
 */
package com.taltevo.android.browser.ajax;

import android.webkit.CookieManager;

import com.taltevo.android.browser.JsContext;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.AuthFailureError;
import com.taltevo.android.volley.framwork.DefaultRetryPolicy;
import com.taltevo.android.volley.framwork.NetworkResponse;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.Response;
import com.taltevo.android.volley.framwork.RetryPolicy;
import com.taltevo.android.volley.framwork.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AjaxRequest extends Request {
    private JsContext jsContext;

    public AjaxRequest(int method, String url, Response.ErrorListener errorListener, JsContext jsContext) {
        super(method, url, errorListener);
        this.jsContext = jsContext;

        // A missing or -1 timeout falls back to the 60-second default; any other value, e.g. 5000,
        // becomes the single-attempt timeout with zero retries.
        int timeout = jsContext.getArg().optInt("timeout", -1);
        if(timeout == -1) {
            setRetryPolicy(getDefaultRetryPolicy());
        }else {
            setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0.0f));// 超时重试策略
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        if(jsContext.getArg().has("headers")) {
            JSONObject jsonHeaders = jsContext.getArg().optJSONObject("headers");
            // Values go through optString, so a numeric header such as 10 is sent as the text
            // "10".
            for (Iterator iterator = jsonHeaders.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                headers.put(key, jsonHeaders.optString(key));
            }
        }

        // A Cookie header from the caller wins; the match is case-sensitive, so only the exact key
        // Cookie stops the stored cookies being attached.
        if(!headers.containsKey("Cookie")) {
            loadCookie(headers);
        }
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // 优先使用body
        String body = jsContext.getArg().optString("body", null);
        // A body string takes precedence over form; it is encoded with the platform default
        // charset.
        if(body != null) return body.getBytes();

        // 使用表单提交
        JSONObject jsonForm = jsContext.getArg().optJSONObject("form");
        if(jsonForm != null) {
            // Pairs are URL-encoded in key iteration order, each followed by '&': {"a":"1 2"}
            // yields "a=1+2&".
            StringBuilder sb = new StringBuilder();
            try {
                for (Iterator iterator = jsonForm.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();

                    sb.append(URLEncoder.encode(key, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(jsonForm.optString(key), "UTF-8"));
                    sb.append('&');
                }

                return sb.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Neither body nor form given: the base request supplies the body.
        return super.getBody();
    }

    @Override
    protected void deliverResponse(Object o) {
        // ajax请求，不需要执行该方法
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        JSONObject jsonResponse = new JSONObject();

        try {
            jsonResponse.put("statusCode", response.statusCode);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The header map holds one value per name, so only that single Set-Cookie value is stored.
        String cookie = response.headers.get("Set-Cookie");
        saveCookie(cookie);

        JSONObject jsonHeaders = new JSONObject();
        for(Map.Entry<String, String> entry : response.headers.entrySet()) {
            try {
                jsonHeaders.put(entry.getKey(), entry.getValue());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        try {
            jsonResponse.put("headers", jsonHeaders);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Stays "" if the charset named in the headers cannot be used for decoding.
        String body = "";
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            jsonResponse.put("body", body);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        } catch (JSONException e){
            e.printStackTrace();
        }

        try {
            jsContext.success(jsonResponse, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Items without '=' are dropped: "a=1; flag; b=2" splits into "a=1", " flag", " b=2" and
     * becomes "a=1; b=2;".
     */
    private void loadCookie(HashMap headers){
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(this.getUrl());
        if(cookie == null) return;

        // Cookie是按;分隔，只保留含有=的项
        String outCookie = "";
        String[] items = cookie.split(";");
        for(String s : items) {
            if (s.contains("=")) {
                outCookie += s + ";";
            }
        }

        headers.put("Cookie", outCookie);
    }

    private void saveCookie(String cookie){
        if(cookie == null) return;
        CookieManager.getInstance().setCookie(this.getUrl(), cookie);
    }

    /**
     * Sixty-second timeout, zero retries, no backoff.
     */
    public RetryPolicy getDefaultRetryPolicy() {
        NetStateHelper.isWifiConnected(VolleyTrigger.getContext());
        // 不重试，超时60秒
        return new DefaultRetryPolicy(60000, 0, 0.0f);
    }

}
