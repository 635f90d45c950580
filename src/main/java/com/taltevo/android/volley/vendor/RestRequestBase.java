package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request.Method;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.Response;
import com.taltevo.android.volley.framwork.VolleyError;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;

import java.nio.charset.Charset;

/**
 * One REST command: it posts its command as JSON to the server base + prefix + its api path and parses the answer
 * into its response class. A subclass sets both in its constructor:
 * <pre>
 *     public GetUserInfoRequest(Context context) {
 *         super(context);
 *         setApi("/user/getUserInfo");
 *         setResponseClazz(GetUserInfoRestResponse.class);
 *     }
 * </pre>
 * {@link #call()} makes the Volley request for {@code RestRequestManager.addRequest}; the outcome reaches the
 * {@link RestCallback} on the main thread as that interface says, with this request (and its id).
 */
public class RestRequestBase {

    public enum RestState {
        RUNNING, DONE, QUIT
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    protected final Context mContext;
    private final Object mCommand;
    private String mApi;
    private Class<? extends RestResponseBase> mResponseClazz = RestResponseBase.class;
    private int mId;
    private RestCallback mRestCallback;
    private GsonRequest<RestResponseBase> mRequest;

    public RestRequestBase(Context context) {
        this(context, null);
    }

    public RestRequestBase(Context context, Object command) {
        mContext = context;
        mCommand = command;
    }

    protected void setApi(String api) {
        mApi = api;
    }

    public String getApi() {
        return mApi;
    }

    protected void setResponseClazz(Class<? extends RestResponseBase> responseClazz) {
        mResponseClazz = responseClazz;
    }

    public Object getCommand() {
        return mCommand;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public RestCallback getRestCallback() {
        return mRestCallback;
    }

    public void setRestCallback(RestCallback restCallback) {
        mRestCallback = restCallback;
    }

    /** The key of this api and command, e.g. for caching its answer. */
    public String getApiKey() {
        return mApi + "?" + GsonHelper.toJson(mCommand);
    }

    /** Makes the request (reporting RUNNING); it is sent once given to {@code RestRequestManager.addRequest}. */
    @SuppressWarnings("unchecked")
    public GsonRequest<RestResponseBase> call() {
        String url = VolleyTrigger.getUrl(mApi);
        String body = mCommand == null ? "{}" : GsonHelper.toJson(mCommand);
        VolleyTrigger.log("-> " + url + " " + body);
        mRequest = new GsonRequest<>(Method.POST, url, body.getBytes(UTF_8), "application/json; charset=utf-8",
                (Class<RestResponseBase>) mResponseClazz,
                new com.android.volley.Response.Listener<RestResponseBase>() {
                    @Override
                    public void onResponse(RestResponseBase response) {
                        onAnswer(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyTrigger.log("<- " + getApi() + " failed: " + error.getMessage());
                        notifyState(RestState.QUIT);
                    }
                });
        notifyState(RestState.RUNNING);
        return mRequest;
    }

    /** Cancels the request made by the last {@link #call()}: nothing more is reported for it. */
    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    private void onAnswer(RestResponseBase response) {
        notifyState(RestState.DONE);
        RestCallback callback = mRestCallback;
        if (callback == null) {
            return;
        }
        if (response.isSuccess()) {
            callback.onRestComplete(this, response);
            return;
        }
        int code = response.getErrorCode() == null ? -1 : response.getErrorCode();
        String description = response.getErrorDescription();
        if (!callback.onRestError(this, code, description) && description != null && mContext != null) {
            ToastManager.show(mContext, description);
        }
    }

    private void notifyState(final RestState state) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyState(state);
                }
            });
            return;
        }
        RestCallback callback = mRestCallback;
        if (callback != null) {
            callback.onRestStateChanged(this, state);
        }
    }
}
