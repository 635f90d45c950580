/*
 * Entry point for script ajax calls: it checks the argument object, builds an AjaxRequest and
 * queues it. Failures reach script through jsContext.error with errorCode -1 for a missing url, -2
 * for an unsupported method, or the network error's own code.
 */
package com.taltevo.android.browser.ajax;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.volley.framwork.Response;
import com.taltevo.android.volley.framwork.VolleyError;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AjaxUtil {
    public static void request(Feature feature, final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();

        String url = arg.optString("url", null);
        if(url == null) {
            JSONObject jsonReason = new JSONObject();
            try {
                jsonReason.put("errorDescription", "url不能为null");
                jsonReason.put("errorCode", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsContext.error(null, jsonReason, true);
            return;
        }

        // The method defaults to "get"; a null from fromCode means the text matched no supported
        // method.
        MethodType type = MethodType.fromCode(arg.optString("method", "get"));
        if(type == null) {
            JSONObject jsonReason = new JSONObject();
            try {
                jsonReason.put("errorDescription", "未能处理的请求模式");
                jsonReason.put("errorCode", -2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsContext.error(null, jsonReason, true);
            return;
        }

        // Only failures come through this listener; success reaches script from
        // AjaxRequest.parseNetworkResponse.
        Response.ErrorListener errorListener = new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                JSONObject jsonReason = new JSONObject();
                try {
                    jsonReason.put("errorDescription", "请求错误：" + error.getMessage());
                    jsonReason.put("errorCode", error.errorCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsContext.error(null, jsonReason, true);
            }
        };

        AjaxRequest ajaxRequest = new AjaxRequest(type.getMethod(), url, errorListener, jsContext);
        // The default ifModified false passes true to setIgnoreHistory.
        ajaxRequest.setIgnoreHistory(!arg.optBoolean("ifModified", false));
        // Keyed by the feature's web view, the kind of key WebPage.recycle passes to cancelAll.
        RestRequestManager.addRequest(ajaxRequest, feature.getWebView());
    }
}
