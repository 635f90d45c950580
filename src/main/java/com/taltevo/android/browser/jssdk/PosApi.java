/*
 * Runs sequences of POS device operations requested by the page on a background HandlerThread. pos
 * reads a vendor id plus parallel "actions" and "params" arrays, fetches or creates a cached
 * BasePos for that vendor, and posts the work to the thread, which is created on the first call.
 * invoke matches each action against PosInterface-annotated methods by trimmed, case-insensitive
 * name, builds arguments from the param object using the annotation's parameter names, and stops
 * at the first failure. Success is reported only after every action passes. onRecycle recycles
 * each cached device and quits the thread.
 */
package com.taltevo.android.browser.jssdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.pos.PosCallResult;
import com.taltevo.android.pos.PosController;
import com.taltevo.android.pos.PosInterface;
import com.taltevo.android.pos.ScanDialog;
import com.taltevo.android.pos.base.BasePos;
import com.taltevo.android.pos.base.UnSupport;
import com.taltevo.android.tools.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用pos机方法
 */
public class PosApi extends ApiWrapper {
    // 维护一个pos实例集合
    private SparseArray<BasePos> posList = new SparseArray();
    /**
     * The handler and thread are created together, lazily in pos, and the thread is quit in
     * onRecycle.
     */
    private Handler handler;
    private HandlerThread thread;

    public PosApi(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pos(JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        int vendorId = arg.optInt("vendorId");
        JSONArray actionArray = arg.optJSONArray("actions");
        // A missing array gives length 0, which invoke then rejects with a failure reply.
        String[] actions = new String[actionArray == null ? 0 : actionArray.length()];

        for (int position = 0; position < actions.length; position++) {
            actions[position] = actionArray.optString(position);
        }

        JSONArray paramArray = arg.optJSONArray("params");
        JSONObject[] params = new JSONObject[paramArray == null ? 0 : paramArray.length()];
        for (int position = 0; position < params.length; position++) {
            // optJSONObject yields null for non-object elements; when that action's method takes
            // parameters, param.opt then throws, and the exception is reported as a call failure.
            params[position] = paramArray.optJSONObject(position);
        }

        // A single HandlerThread runs posted work one message at a time, so actions from separate
        // calls execute in the order they were posted.
        if (thread == null) {
            thread = new HandlerThread("pos thread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        BasePos pos = posList.get(vendorId);
        // 若相同标识的pos不存在，则创建它
        if (pos == null) {
            // The result is stored even when it is UnSupport, so later calls reuse it. A null
            // result is stored too, but SparseArray reads it back as absent, so the lookup is
            // retried on the next call.
            pos = PosController.getPos(getContext(), vendorId);
            posList.put(vendorId, pos);
        }

        if (pos == null) {
            jsContext.fail(returnResult(-1, "pos 为空"));
        } else if (pos instanceof UnSupport) {
            jsContext.fail(returnResult(-1, "暂不支持"));
        } else {
            postRunnable(pos, jsContext, actions, params);
        }
    }

    /**
     * 将任务交给子线程处理
     */
    private void postRunnable(final BasePos pos, final JsContext jsContext, final String[] actions, final JSONObject[] params) {
        // invoke and all its replies run on the pos thread, not the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                invoke(pos, jsContext, actions, params);
            }
        });
    }

    /**
     * 调用pos方法
     *
     * @param pos       pos对象
     * @param jsContext js context
     * @param actions   所调用给的方法名称数组
     * @param params    每个方法所对应请求参数数组
     */
    private void invoke(BasePos pos, JsContext jsContext, String[] actions, JSONObject[] params) {
        if (actions == null || actions.length == 0) {
            jsContext.fail(returnResult(-1, "actions参数错误"));
            return;
        }

        if (params == null || params.length == 0) {
            jsContext.fail(returnResult(-1, "params参数错误"));
            return;
        }

        if (actions.length != params.length) {
            jsContext.fail(returnResult(-1, "actions与params参数元素个数不相等"));
            return;
        }

        // getMethods includes inherited public methods, so annotated methods declared on
        // superclasses also match.
        Method[] methods = pos.getClass().getMethods();
        for (int index = 0; index < actions.length; index++) {
            String action = actions[index];
            JSONObject param = params[index];
            try {
                boolean hasMethod = false;
                for (Method method : methods) {
                    if (method.isAnnotationPresent(PosInterface.class)) {
                        PosInterface posInterface = method.getAnnotation(PosInterface.class);
                        String value = posInterface.value();
                        // Example: action " Print " matches annotation value "print" after
                        // trimming and lowercasing both sides.
                        if (value.toLowerCase().trim().equals(action.toLowerCase().trim())) {
                            String[] posParams = posInterface.params();
                            PosCallResult result;

                            // 无参方法
                            if (posParams.length == 1 && Utils.isNullString(posParams[0])) {
                                result = (PosCallResult) method.invoke(pos);
                            } else {
                                // 构建参数
                                int length = posParams.length;
                                Object[] objects = new Object[length];
                                for (int i = 0; i < length; i++) {
                                    // Example: param {"amount":100} with annotated params
                                    // ["amount","orderNo"] gives objects [100, null], because opt
                                    // returns null for missing keys.
                                    objects[i] = param.opt(posParams[i]);
                                }
                                result = (PosCallResult) method.invoke(pos, objects);
                            }

                            // The first failing action ends the run with its description; actions
                            // before it have already executed on the device.
                            if (!result.isSuc()) {
                                jsContext.fail(returnResult(-1, result.getDesc()));
                                return;
                            }
                            hasMethod = true;
                            // Only the first matching annotated method is called for each action.
                            break;
                        }
                    }
                }

                if (!hasMethod) {
                    jsContext.fail(returnResult(-1, "没有此方法: " + action));
                    return;
                }
            } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
                jsContext.fail(returnResult(-1, "方法调用失败: " + action));
                e.printStackTrace();
                return;
            }
        }

        jsContext.success(returnResult(0, "调用成功"));
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        int size = posList.size();
        for (int i = 0; i < size; i++) {
            BasePos basePos = posList.valueAt(i);
            if (basePos != null) {
                // Each cached device gets its own onRecycle call.
                basePos.onRecycle();
            }
        }

        if (thread != null) {
            // quit discards any actions still queued on the thread.
            thread.quit();
        }
    }

    /**
     * Common reply shape {"code","desc"}: code 0 for success and -1 for every failure in this
     * class.
     */
    private JSONObject returnResult(int code, String desc) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 展示监听的扫描码枪对话框
     *
     * @param jsContext js context
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void scanWatcherDialog(JsContext jsContext) {
        ScanDialog dialog = new ScanDialog(getContext());
        // The dialog is handed the JsContext; this method sends no reply itself.
        dialog.setJsContext(jsContext);
        dialog.show();
    }

    // 隐藏软键盘
    @JsInterface(RunOnType.UI_THREAD)
    public void hideKeyboard() {
        // This method takes no JsContext, so the page receives no reply.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getContext().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

}
