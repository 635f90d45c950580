/*
 * Bridges JavaScript calls to an iFlytek AIUI agent for voice and text language understanding, and
 * sends parsed results back to the page. Each JS entry point runs on the UI thread and may
 * register its JsContext under a random id in the ApiWrapper maps. It then hands off to private
 * helpers that lazily create one shared AIUIAgent, send it messages, or destroy it. Results arrive
 * asynchronously through mAIUIListener, which looks up the context stored under iflyAIUIStartId
 * and calls success or fail on it, so iflyAIUIStart must run before results can be delivered.
 * mAIUIState caches the last state event and decides whether starting voice input first sends
 * extra messages.
 */
package com.taltevo.android.browser.jssdk;

import android.Manifest;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIUIApi extends ApiWrapper {

    private static String TAG = "AIUIApi";
    private static final String OPTION_AIUI = "option_aiui";
    /**
     * One agent is shared by every call. It is null until createAgent succeeds and again after
     * destroyAgent, and each helper checks it before sending anything.
     */
    private AIUIAgent mAIUIAgent = null;
    /**
     * Holds the last state reported by event type 3. It starts at 1, which the listener's comments
     * call idle, and startVoiceNlp skips its preliminary messages only while this is 3, the
     * working state.
     */
    private int mAIUIState = 1;
    private Toast mToast;
    /**
     * Id of the context from the latest iflyAIUIStart. The listener and the start helpers send
     * results and most failures to the context stored under it, so a later start call redirects
     * all callbacks while the older context stays in the map.
     */
    private int iflyAIUIStartId;
    /**
     * Id registered by the latest iflyAIUIStop; only stopVoiceNlp reads it, to report a missing
     * agent.
     */
    private int iflyAIUIStopId;




    public AIUIApi(FeatureProxy featureProxy) {
        super(featureProxy);
        mToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
    }

    @JsInterface({RunOnType.UI_THREAD})
    public void createAgent(JsContext jsContext) {
        // The id is registered but not kept in a field, so listener results never reach this
        // context; only a creation failure is reported to it directly.
        int id = contextIdGenerator();
        newJsContext(id, jsContext, OPTION_AIUI);
        createAgent(jsContext, id);
    }

    @JsInterface({RunOnType.UI_THREAD})
    public void destroyAgent(JsContext jsContext) {
        destroyAgent();
    }

    @JsInterface({RunOnType.UI_THREAD})
    public void startTextNlp(JsContext jsContext) {
        // The passed context is not used; when no agent exists, the failure goes to the context
        // registered by the last iflyAIUIStart.
        startTextNlp();
    }

    @JsInterface({RunOnType.UI_THREAD})
    public void startVoiceNlp(JsContext jsContext) {
       // As with text input, failures and later results go to the context under iflyAIUIStartId
       // rather than this one.
       startVoiceNlp();

    }

    @JsInterface({RunOnType.UI_THREAD})
    public void stopVoiceNlp(JsContext jsContext) {
        // A missing-agent failure goes to the context registered by the last iflyAIUIStop.
        stopVoiceNlp();
    }

    @JsInterface({RunOnType.UI_THREAD})
    public void iflyAIUIStart(final JsContext jsContext) {
        // Asks for four runtime permissions through Dexter first; agent creation and voice input
        // begin only in the callback once the check completes.
        Dexter.withActivity(getActivity())
                .withPermissions(

                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The report is not read here, so creation and voice start proceed for any
                        // outcome of the check. Results then flow to this context through
                        // iflyAIUIStartId.
                        iflyAIUIStartId = contextIdGenerator();
                        newJsContext(iflyAIUIStartId, jsContext, OPTION_AIUI);
                        createAgent(jsContext, iflyAIUIStartId);
                        startVoiceNlp();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request instead of showing a rationale, so the system
                        // permission dialog is shown directly.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @JsInterface({RunOnType.UI_THREAD})
    public void iflyAIUIStop(JsContext jsContext) {

        // A fresh context is registered for each stop. It is used only when the agent is missing,
        // since no listener branch calls success on it.
        iflyAIUIStopId = contextIdGenerator();
        newJsContext(iflyAIUIStopId, jsContext, OPTION_AIUI);
        stopVoiceNlp();
    }



    /**
     * An IO failure leaves params at its initial value. A JSON failure returns the raw file text,
     * because params is assigned before parsing.
     */
    private String getAIUIParams() {
        String params = "";
        AssetManager assetManager = getContext().getResources().getAssets();
        try {
            // 接口相关参数
            InputStream ins = assetManager.open("cfg/aiui_phone1.cfg");
            // available() is taken as the whole file size and one read fills the buffer; the bytes
            // are decoded with the platform default charset.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            params = new String(buffer);
            JSONObject aiuiParamsObj = new JSONObject(params);
            // Round-tripping through JSONObject rejects malformed config and normalizes its
            // formatting.
            params = aiuiParamsObj.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Creates the agent only when none exists, so repeated calls reuse it and do not re-read the
     * config; the id parameter is not used.
     */
    private void createAgent(JsContext jsContext, int id) {
        if (null == mAIUIAgent) {
            Log.i(TAG, "create aiui agent");
            mAIUIAgent = AIUIAgent.createAgent(getContext(), getAIUIParams(), mAIUIListener);
        }

        // Checked again because AIUIAgent.createAgent can return null; the caller's context then
        // fails with errorCode -1.
        if (null == mAIUIAgent) {
            showTip("创建AIUIAgent失败！");
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errorCode", -1);
                errorObj.put("errorDesc", "创建AIUIAgent失败！");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsContext.fail(errorObj);

        } else
            showTip("AIUIAgent已创建");
    }

    /**
     * Nulling the field after destroy makes the next createAgent build a new agent; when it is
     * already null, only a log line is written.
     */
    private void destroyAgent() {

        if (null != mAIUIAgent) {
            Log.i("agent", "destroy aiui agent");
            mAIUIAgent.destroy();
            mAIUIAgent = null;
            Log.d("agent", "AIUIAgent已销毁");

        } else
            Log.d("agent", "AIUIAgent为空");
    }

    /**
     * Without an agent this fails the iflyAIUIStart context with errorCode -1 and returns before
     * sending anything.
     */
    private void startVoiceNlp() {
        if (null == mAIUIAgent) {
            showTip("AIUIAgent为空，请先创建");
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errorCode", -1);
                errorObj.put("errorDesc", "AIUIAgent 为空，请先创建");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getJsContext(iflyAIUIStartId).fail(errorObj);

            return;
        }

        Log.i(TAG, "start voice nlp");
        // 非工作状态时，先停止录音再发送唤醒消息
        if (3 != this.mAIUIState) {
            mAIUIAgent.sendMessage(new AIUIMessage(23, 0, 0, "data_type=audio,sample_rate=16000", null));
            AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
            mAIUIAgent.sendMessage(wakeupMsg);
        }

        // 开始录音
        AIUIMessage startRecord = new AIUIMessage(22, 0, 0,"sample_rate=16000,data_type=audio,pers_param={\"uid\":\"\"},tag=audio-tag", null);
        mAIUIAgent.sendMessage(startRecord);
    }

    /**
     * Sends one message to the agent; with no agent, it fails the context under iflyAIUIStopId.
     */
    private void stopVoiceNlp() {
        if (null == mAIUIAgent) {
            showTip("AIUIAgent 为空，请先创建");
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errorCode", -1);
                errorObj.put("errorDesc", "AIUIAgent 为空，请先创建");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getJsContext(iflyAIUIStopId).fail(errorObj);
            return;
        }
        Log.i(TAG, "stop voice nlp");
        AIUIMessage stopRecord = new AIUIMessage(23, 0, 0, "sample_rate=16000,data_type=audio", null);
        mAIUIAgent.sendMessage(stopRecord);
    }

    /**
     * Sends a wake message and then a fixed sentence encoded as UTF-8, whatever the caller passed;
     * any result comes back through mAIUIListener like voice results.
     */
    private void startTextNlp () {

        if (null == mAIUIAgent) {
            showTip("AIUIAgent 为空，请先创建");
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put("errorCode", -1);
                errorObj.put("errorDesc", "AIUIAgent 为空，请先创建");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getJsContext(iflyAIUIStartId).fail(errorObj);

            return;
        }

        // 发送唤醒消息
        AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
        mAIUIAgent.sendMessage(wakeupMsg);
        Log.i(TAG, "start text nlp");
        try {
            String text = "合肥明天的天气怎么样？";
            // Every JVM must support UTF-8, so this catch is not expected to run.
            byte[] textData = text.getBytes("utf-8");
            // 向AIUI发送一段文本
            AIUIMessage writeMsg = new AIUIMessage(2, 0, 0, "data_type=text,tag=text-tag",textData);
            mAIUIAgent.sendMessage(writeMsg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRecycle() {
        // The superclass call runs first, sending error to every pending JS context and emptying
        // contextIds; only then is the agent destroyed.
        super.onRecycle();
        destroyAgent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The agent is also destroyed on pause and resume, so the next start call must create it
        // anew; iflyAIUIStart does this itself.
        destroyAgent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        destroyAgent();
    }

    private void showTip(final String tip) {
    }


    /**
     * Handles every agent event by switching on eventType. Only type 1, type 2 and type 6 with
     * arg1 3 reach JavaScript, always through the context under iflyAIUIStartId.
     */
    private AIUIListener mAIUIListener = new AIUIListener() {
        @Override
        public void onEvent(AIUIEvent event) {
            Log.i(TAG, "on event: " + event.eventType);
            switch (event.eventType) {
                case 1: {
                    try {
                        // event.info is parsed as JSON and the first entries of its data and
                        // content arrays are taken; the content's cnt_id names the Bundle key that
                        // holds the result bytes.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data")
                                .getJSONObject(0);
                        JSONObject params = data.getJSONObject("params");
                        JSONObject contentJson = data.getJSONArray("content")
                                .getJSONObject(0);

                        if (contentJson.has("cnt_id")) {
                            String cnt_id = contentJson.getString("cnt_id");
                            String cntStr = new String(event.data.getByteArray(cnt_id), "utf-8");
                            String sid = event.data.getString("sid");
                            String tag = event.data.getString("tag");
                            showTip("tag=" + tag);
                            long eos_rslt = event.data.getLong("eos_rslt", -1);

                            // An empty payload ends handling without any callback to the page.
                            if (TextUtils.isEmpty(cntStr)) {
                                return;
                            }

                            // 获取意图结果
                            JSONObject cntObj = new JSONObject(cntStr);

                            // Only sub "nlp" is forwarded, and its intent field is JSON text
                            // parsed a second time. For example,
                            // {"text":"t","semantic":[{"intent":"wuyebaoxiu_daifa","slots":[{"name":"a","value":"b"}]}]}
                            // yields {"content":"t","a":"b"}.
                            if ("nlp".equals(params.optString("sub"))) {
                                String nlpResult = cntObj.optString("intent");
                                Log.i(TAG, nlpResult);
                                JSONObject nlpResultJson = new JSONObject(nlpResult);
                                JSONObject outData = new JSONObject();
                                String textResult = nlpResultJson.optString("text");
                                if (!TextUtils.isEmpty(textResult))
                                    outData.put("content", textResult);

                                JSONArray semanticArray = nlpResultJson.optJSONArray("semantic");
                                // With no semantic array or an empty one, success carries only
                                // content. If the first semantic entry has an empty intent,
                                // nothing is sent at all.
                                if (null != semanticArray && semanticArray.length() > 0) {
                                    JSONObject semantic = semanticArray.optJSONObject(0);
                                    String intent = semantic.optString("intent");
                                    if (!TextUtils.isEmpty(intent)) {
                                        Log.i("bbb", intent);
                                        JSONArray slots = semantic.optJSONArray("slots");

                                        // Only this intent copies slots into the result; any other
                                        // intent sends content alone.
                                        switch (intent) {
                                            case "wuyebaoxiu_daifa":
                                                int length = slots == null ? 0 : slots.length();
                                                for (int i = 0; i < length; i++) {
                                                    JSONObject slot = slots.optJSONObject(i);

                                                    String name = slot.optString("name");
                                                    // Slots with no name or named "else" are skipped,
                                                    // and a repeated name keeps its later value because
                                                    // put overwrites.
                                                    if (TextUtils.isEmpty(name) || "else".equals(name))
                                                        continue;

                                                    String value = slot.optString("value");

                                                    outData.put(name, value);
                                                }

                                                Log.d("aaa", outData.toString(4));
                                                getJsContext(iflyAIUIStartId).success(outData);
                                                break;
                                            default:
                                                Log.d("aaa", outData.toString(4));
                                                getJsContext(iflyAIUIStartId).success(outData);
                                                break;
                                        }
                                    }
                                } else {
                                    //无意图
                                    Log.d("aaa", outData.toString(4));
                                    getJsContext(iflyAIUIStartId).success(outData);
                                }

                            }
                        }
                    } catch (Throwable e) {
                        // Any parse error, including a missing key read through getJSONArray or
                        // getJSONObject, is swallowed, and the page gets no callback.
                        e.printStackTrace();
                    }
                }
                break;

                // Type 2 is sent to the page as a failure, with arg1 and info copied into
                // errorCode and errorDesc.
                case 2: {
                    showTip("错误: " + event.arg1 + "\n" + event.info);

                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("errorCode", event.arg1);
                        errorObj.put("errorDesc", event.info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getJsContext(iflyAIUIStartId).fail(errorObj);

                }
                break;

                case 6: {
                    Log.d("aaa", event.arg1 + "," + event.info);
                    // Only arg1 3 fails the caller, with the fixed errorCode 1; arg1 0 and 2
                    // produce no callback.
                    if (0 == event.arg1) {
                        showTip("找到vad_bos");
                    } else if (2 == event.arg1) {
                        showTip("找到vad_eos");
                    } else if (3 == event.arg1) {
                        showTip("找到vad_bos_timeout， 静音超时时间");
                        JSONObject errorObj = new JSONObject();
                        try {
                            errorObj.put("errorCode", 1);
                            errorObj.put("errorDesc", "10s未说话，启动超时");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getJsContext(iflyAIUIStartId).fail(errorObj);

                    } else {
                        showTip("" + event.arg2);
                    }
                }
                break;

                case 11: {
                    showTip("已开始录音");
                }
                break;

                case 12: {
                    showTip("已停止录音");
                }
                break;

                case 3: {    // 状态事件
                    // Stored so that startVoiceNlp can tell whether the agent is in state 3.
                    mAIUIState = event.arg1;

                    if (1 == mAIUIState) {
                        // 闲置状态，AIUI未开启
                        showTip("STATE_IDLE");
                    } else if (2 == mAIUIState) {
                        // AIUI已就绪，等待唤醒
                        showTip("STATE_READY");
                    } else if (3 == mAIUIState) {
                        // AIUI工作中，可进行交互
                        showTip("STATE_WORKING");
                    }
                }
                break;

                case 4: {
                    showTip("进入识别状态");
                }
                break;

                case 13: {
                    showTip("已连接服务器");
                }
                break;

                case 14: {
                    showTip("与服务器断连");
                }
                break;

                // Branches on arg1 13 and 24. sync_dtype defaults to -1, so a missing key matches
                // neither inner branch, and nothing here reaches JavaScript.
                case 8: {
                    if (13 == event.arg1) {
                        int dtype = event.data.getInt("sync_dtype", -1);
                        int retCode = event.arg2;

                        if (3 == dtype) {
                            if (0 == retCode) {
                                String tag = event.data.getString("tag");
                                long uploadDur = event.data.getLong("time_spent", -1);
                            } else {
                                showTip("上传失败，错误码：" + retCode);
                            }
                        }
                    } else if (24 == event.arg1) {
                        int syncType = event.data.getInt("sync_dtype", -1);
                        if (4 == syncType) {
                            // 查询数据同步状态
                            String result = event.data.getString("result");
                            showTip(result);
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
    };
}
