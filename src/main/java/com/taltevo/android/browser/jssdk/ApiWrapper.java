/*
 * Base for JS bridge features that keeps pending JsContext objects keyed by integer id, with a
 * second map from the same id to an option string. Subclasses register a context with
 * newJsContext, find it later from asynchronous callbacks with getJsContext, and drop it with
 * expiredJsContext. On recycle, every context still in contextIds receives error before that map
 * is emptied. Progress helpers forward to the host activity when it is a BaseFragmentActivity.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiWrapper extends Feature {
    /**
     * Both maps share the same ids, and newJsContext and expiredJsContext update them together.
     */
    public HashMap<Integer, String> optionIds = new HashMap<>();
    public HashMap<Integer, JsContext> contextIds = new HashMap<>();

    public ApiWrapper(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @Override
    protected void onRecycle() {
        // Each pending context is sent error(null, null, true) so no waiting page is left without
        // a callback; contextIds is then emptied and the superclass runs last.
        if(contextIds.size() > 0) {
            Iterator<Map.Entry<Integer, JsContext>> iterator;
            iterator = contextIds.entrySet().iterator();
            while(iterator.hasNext()) {
                iterator.next().getValue().error(null, null, true);
            }
            contextIds.clear();
        }
        super.onRecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void newJsContext(int id, JsContext jsContext, String option) {
        if(contextIds != null && optionIds != null) {
            // A duplicate id replaces the earlier context and option.
            contextIds.put(id, jsContext);
            optionIds.put(id, option);
        }
    }

    public void expiredJsContext(int id) {
        if(contextIds != null && optionIds != null) {
            contextIds.remove(id);
            optionIds.remove(id);
        }
    }

    /**
     * Returns null for an id that was never registered or has expired.
     */
    public JsContext getJsContext(int id) {
        return contextIds.get(id);
    }

    public String getOption(int contextId) {
        return optionIds.get(contextId);
    }

    /**
     * Fails the context with errDesc and echoes its request argument; fail sits inside the try, so
     * a put error skips it.
     */
    public void launchError(JsContext jsContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errDesc", "未能找到启动页面");
            jsonObject.put("requestArg", jsContext.getArg());
            jsContext.fail(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashing a random UUID folds 128 bits into 32, so ids are random but not guaranteed unique,
     * and a collision makes newJsContext replace the stored context.
     */
    public int contextIdGenerator() {
        UUID uuid = UUID.randomUUID();
        int id = uuid.hashCode();
        return id;
    }

    public void showProgress(int resId) {
        Activity activity = getActivity();
        // Does nothing when there is no activity, the activity is finishing, or it is not a
        // BaseFragmentActivity.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgress(getContext().getString(resId));
        }
    }

    public void hideProgress() {
        Activity activity = getActivity();
        // Follows the same guards as showProgress, so a hide without a matching host is ignored.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).hideProgress();
        }
    }
}
