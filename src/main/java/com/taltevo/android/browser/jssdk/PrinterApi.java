/*
 * Hands the page's "content" string to the shared PrinterController together with the current
 * activity; the script call itself receives no reply.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.vendor.modual.printer.PrinterController;

import org.json.JSONObject;

// js接口类
public class PrinterApi extends ApiWrapper {

    public PrinterApi(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void print(JsContext jsContext) {
        JSONObject jsonObject = jsContext.getArg();
        int type = jsonObject.optInt("type");
        // A missing "content" becomes an empty string.
        String content = jsonObject.optString("content");

        PrinterController.getInstance().init(getActivity(), content);
    }

}
