/*
 * Lets page script open other pages, exchange results between pages, show toasts, start SMS,
 * vibrate, run ajax requests and subscribe to named events. startPage and startPageForResult
 * resolve the target through PathManager, and show a ChoosePathDialog when a namespace matches
 * several paths. startPageForResult stores the calling JsContext under an integer request code in
 * caller; onActivityResult later takes it back out and answers it with success or error. Event
 * listeners are held per name in eventListeners, and each change is reported to the shared
 * Controller as a count delta. onRecycle settles every pending caller and listener before the
 * feature goes away.
 */
package com.taltevo.android.browser.features;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.SparseArray;
import android.widget.Toast;

import com.taltevo.android.browser.ChoosePathDialog;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.PathConfig;
import com.taltevo.android.browser.PathManager;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.ajax.AjaxUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common extends Feature {

    private static final String TAG = Common.class.getSimpleName();

    /**
     * Maps each request code handed to startActivityForResult to the script call waiting for that
     * result; entries leave only in onActivityResult or onRecycle.
     */
    private SparseArray<JsContext> caller = new SparseArray<JsContext>();
    /**
     * Next request code to use; it starts at 0 and goes up by one only after a launch does not
     * throw.
     */
    private int key;

    /**
     * This field initializer runs after super(proxy) has returned, so getContext() can already be
     * called here.
     */
    private Controller controller = Controller.get(getContext());
    /**
     * Listener contexts grouped by event name; every access is inside a block that synchronizes on
     * this map.
     */
    private HashMap<String, ArrayList<JsContext>> eventListeners = new HashMap<String, ArrayList<JsContext>>();

    public Common(FeatureProxy proxy) {
        super(proxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void startPage(final JsContext jsContext) {
        // The call is ended at once, and this method never reports success or error to the page;
        // failures show only as a toast.
        jsContext.interrupt();
        // A single match is launched directly; several matches for the namespace are offered to
        // the user in a dialog.
        if (!PathManager.isMultiple(getContext(), jsContext.getArg())) {
            launchIntent(PathManager.buildIntent(getContext(), false, jsContext.getArg()));
            return;
        }

        ArrayList<PathConfig> confs = PathManager.findPath(getContext(), jsContext.getArg().optString("namespace", null));
        ChoosePathDialog dialog = new ChoosePathDialog(getContext(), confs);
        dialog.setOnChoosedListener(new ChoosePathDialog.OnChoosedListener() {

            @Override
            public void onChoosed(PathConfig conf) {
                // A null choice launches nothing.
                if (conf == null) {
                    return;
                }
                Intent intent = PathManager.buildIntent(getContext(), conf, false, jsContext.getArg());
                launchIntent(intent);
            }

            @Override
            public void onCancel() {
                ELog.d(TAG, "onCancel ");
            }
        });
        dialog.show();
    }

    private void launchIntent(Intent intent) {
        // A null intent means PathManager could not build one from the arguments; a missing target
        // activity gets the same toast.
        if (intent == null) {
            ToastManager.showToastShort(getContext(), "未能找到启动页面：错误的参数");
        } else {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                ToastManager.showToastShort(getContext(), "未能找到启动页面：错误的参数");
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void startPageForResult(final JsContext jsContext) {

        // Unlike startPage, the call is not interrupted here because it must stay open until a
        // result or an error is reported.
        if (!PathManager.isMultiple(getContext(), jsContext.getArg())) {
            Intent intent = PathManager.buildIntent(getContext(), true, jsContext.getArg());

            if (intent == null) {
                Toast.makeText(getContext(), "未能找到启动页面：错误的参数", Toast.LENGTH_SHORT).show();
                ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                try {
                    launchError(jsContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                // The context is stored before launching so that onActivityResult can find it. If
                // the launch throws, key is not advanced, so the next request reuses this code and
                // its put replaces this entry.
                caller.put(key, jsContext);
                startActivityForResult(key, intent);
                ++key;

            } catch (ActivityNotFoundException e) {
                ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                try {
                    launchError(jsContext);
                } catch (JSONException e0) {
                    e0.printStackTrace();
                }
            }
        } else {
            ArrayList<PathConfig> confs = PathManager.findPath(getContext(), jsContext.getArg().optString("namespace", null));
            ChoosePathDialog dialog = new ChoosePathDialog(getContext(), confs);
            dialog.setOnChoosedListener(new ChoosePathDialog.OnChoosedListener() {

                @Override
                public void onChoosed(PathConfig conf) {
                    // A null choice is reported to the page as an error, the same as a cancelled
                    // dialog.
                    if (conf == null) {
                        try {
                            launchError(jsContext);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    Intent intent = PathManager.buildIntent(getContext(), conf, true, jsContext.getArg());
                    if (intent == null) {
                        ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                        try {
                            launchError(jsContext);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        return;
                    }

                    try {
                        caller.put(key, jsContext);
                        startActivityForResult(key, intent);
                        ++key;
                    } catch (ActivityNotFoundException e) {
                        ELog.e(TAG, "startPage can't build Intent with: " + jsContext.getArg());
                        try {
                            launchError(jsContext);
                        } catch (JSONException e0) {
                            e0.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        launchError(jsContext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the page an error object with a description and the original request arguments, so the
     * script can see which request failed.
     */
    private void launchError(JsContext jsContext) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errDesc", "未能找到启动页面");
        jsonObject.put("requestArg", jsContext.getArg());
        jsContext.error(null, jsonObject, true);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void coverCurrentPage(JsContext jsContext) {
        jsContext.interrupt();
        JSONObject args = jsContext.getArg();
        // An object holding only "arg" (for example {"arg":"x"}) sends that string with mode 7;
        // any other object is passed to mode 0 as its full JSON text.
        if (args.length() == 1 && args.has("arg")) {
            getWebView().loadPage(7, args.optString("arg", ""));
        } else {
            getWebView().loadPage(0, jsContext.getArg().toString());
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void setDataForResult(JsContext jsContext) {
        JSONObject args = jsContext.getArg();
        jsContext.interrupt();
        ELog.d(TAG, "setDataForResult " + args.toString());
        Intent intent = new Intent();
        // The extra name must match the one onActivityResult reads, because that is how a result
        // goes from the called page back to the page that started it.
        intent.putExtra("resultJson", args.toString());

        getProxy().setDataForResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.d(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        // A code not in caller is ignored; it came from a request this feature did not start or
        // that has already been answered.
        JsContext jsCtx = caller.get(requestCode);
        if (jsCtx == null) {
            return;
        }

        // Removed before answering, so each request code is answered at most once.
        caller.remove(requestCode);
        // Only RESULT_OK with a parseable "resultJson" extra counts as success; a cancel, a
        // missing extra or bad JSON all become an error. For example, requestCode 3 with
        // RESULT_CANCELED gives jsCtx.error for the context stored under 3.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                String ret = data.getStringExtra("resultJson");
                ELog.d(TAG, "onActivityResult " + jsCtx + ", " + ret);
                if (ret == null) {
                    jsCtx.error(null, null, true);
                } else {
                    jsCtx.success(new JSONObject(ret), true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                jsCtx.error(null, null, true);
            }
        } else {
            jsCtx.error(null, null, true);
        }
    }

    @Override
    protected void onRecycle() {
        // Every page still waiting on a result gets an error, so no script call is left without an
        // answer.
        if (caller.size() > 0) {
            for (int i = 0, count = caller.size(); i < count; ++i) {
                JsContext jsCtx = caller.valueAt(i);
                jsCtx.error(null, null, true);
            }
            caller.clear();
        }

        synchronized (eventListeners) {
            Iterator<Map.Entry<String, ArrayList<JsContext>>> iter = eventListeners.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ArrayList<JsContext>> ele = iter.next();
                // Removes this feature's share from the controller's per-name count; three
                // listeners on one name give a delta of -3.
                controller.controlEventListener(ele.getKey(), -ele.getValue().size());
                ele.getValue().clear();
            }
            eventListeners.clear();
        }

        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void toast(JsContext jsContext) {
        JSONObject args = jsContext.getArg();
        jsContext.interrupt();

        String msg = null;
        int duration = Toast.LENGTH_SHORT;
        // The "msg" form takes precedence and is the only form that can choose duration; the match
        // is case-insensitive, so "LONG" also gives LENGTH_LONG. The plain "arg" form is always
        // short.
        if (args.has("msg")) {
            msg = args.optString("msg", null);
            duration = args.optString("duration", "short").equalsIgnoreCase("long") ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        } else if (args.has("arg")) {
            msg = args.optString("arg", null);
        }
        if (msg == null) {
            ELog.w(TAG, "toast nonsupport arg : " + args);
            return;
        }
        Toast.makeText(getContext(), msg, duration).show();
    }


    @JsInterface(RunOnType.NON_UI_THREAD)
    public void sms(JsContext jsContext) {
        JSONObject args = jsContext.getArg();
        jsContext.interrupt();

        String msg = null;
        String phone = "";
        // When "phone" is present msg falls back to "", so msg stays null only when neither
        // "phone" nor "arg" is given.
        if (args.has("phone")) {
            phone = args.optString("phone", "");
            msg = args.optString("msg", "");
        } else if (args.has("arg")) {
            msg = args.optString("arg", "");
        }
        if (msg == null) {
            ELog.w(TAG, "sms nonsupport arg : " + args);
            return;
        }

        // An empty phone gives "smsto:" with no recipient, leaving the address to be chosen in the
        // messaging app.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        getProxy().startActivity(intent);
    }

    @JsInterface(RunOnType.NON_UI_THREAD)
    public void ajax(JsContext jsContext) {
        ELog.i(TAG, "ajax " + jsContext);
        AjaxUtil.request(this, jsContext);
    }

    @JsInterface(RunOnType.NON_UI_THREAD)
    public void openImage(JsContext jsContext) {
        // Wraps the request as {"namespace":"app/image.viewer","object":...} so PathManager can
        // build the intent the same way startPage does.
        JSONObject jo = new JSONObject();
        try {
            jo.put("namespace", "app/image.viewer");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject args = jsContext.getArg();
        jsContext.interrupt();

        // The short form {"arg":"<url>"} is rewritten to {"url":"<url>"}; any other object is
        // passed on as "object" unchanged.
        if (args.has("arg")) {
            String url = args.optString("arg", null);
            if (url == null) {
                return;
            }
            args = new JSONObject();
            try {
                args.put("url", url);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        try {
            jo.put("object", args);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        Intent intent = PathManager.buildIntent(getContext(), false, jo);
        // If no intent can be built, nothing happens and the page is not told.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @JsInterface(RunOnType.NON_UI_THREAD)
    public void vibrate(JsContext jsContext) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        JSONObject args = jsContext.getArg();
        jsContext.interrupt();

        if (args.has("arg")) {
            try {
                // "arg" must be a JSON array of millisecond values; a non-array makes arr null,
                // and the exception that follows is caught and falls back to a 100 ms buzz.
                JSONArray arr = args.optJSONArray("arg");
                long[] pattern = new long[arr.length()];
                for (int i = 0, count = arr.length(); i < count; ++i) {
                    pattern[i] = arr.getLong(i);
                }
                // A repeat index of -1 plays the pattern once without repeating.
                vibrator.vibrate(pattern, -1);
            } catch (Exception e) {
                e.printStackTrace();
                vibrator.vibrate(100);
            }
        } else {
            vibrator.vibrate(100);
        }
    }

    @JsInterface(RunOnType.NON_UI_THREAD)
    public void addEventListener(JsContext jsContext) {
        synchronized (eventListeners) {
            String name = jsContext.getArg().optString("arg", null);
            // Without a name the call is ended; a named call is deliberately left open so onEvent
            // can call success on it repeatedly.
            if (name == null) {
                jsContext.interrupt();
                return;
            }

            ArrayList<JsContext> arr = eventListeners.get(name);
            if (arr == null) {
                arr = new ArrayList<JsContext>();
                eventListeners.put(name, arr);
            }

            // The controller count goes up once per registration, so the same name registered
            // twice counts as 2.
            controller.controlEventListener(name, 1);
            arr.add(jsContext);
        }
    }

    @JsInterface(RunOnType.NON_UI_THREAD)
    public void sendEvent(JsContext jsContext) {
        jsContext.interrupt();
        // The whole argument object, name included, is passed to the controller; onEvent matches
        // listeners by this same "name" key.
        String name = jsContext.getArg().optString("name", null);
        if (name == null) {
            return;
        }
        controller.sendEvent(jsContext.getArg());
    }

    @JsInterface(RunOnType.NON_UI_THREAD)
    public void removeEventListener(String name) {
        synchronized (eventListeners) {
            ArrayList<JsContext> arr = eventListeners.remove(name);
            if (arr == null) {
                return;
            }

            Iterator<JsContext> iter = arr.iterator();
            while (iter.hasNext()) {
                JsContext jsContext = iter.next();
                jsContext.interrupt();
            }

            // Lowers the controller count by the same number of registrations it was raised by in
            // addEventListener.
            controller.controlEventListener(name, -arr.size());
            arr.clear();
        }
    }

    public void onEvent(JSONObject msg) {
        synchronized (eventListeners) {
            String name = msg.optString("name", null);
            if (name == null) {
                return;
            }

            ArrayList<JsContext> arr = eventListeners.get(name);
            if (arr == null) {
                return;
            }

            Iterator<JsContext> iter = arr.iterator();
            while (iter.hasNext()) {
                JsContext jsContext = iter.next();
                try {
                    // The false flag goes to every listener on this name, the same flag used for
                    // other repeated answers such as menu clicks.
                    jsContext.success(msg, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void share(JsContext jsContext) {
    	JSONObject args = jsContext.getArg();
        // Ends the call and only logs the arguments.
        jsContext.interrupt();
        ELog.d(TAG, "share " + args);
    }
    
    
}
