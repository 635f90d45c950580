/*
 * Refreshes the shortcut home-screen widget when a broadcast carrying a widget id arrives.
 * onReceive records the context, widget id and AppWidgetManager in fields, then starts a server
 * request whose callbacks use those fields. A non-empty result is capped to four entries, cached
 * as JSON under the key AppWidget and announced to the grid; WidgetFactory reads that key in
 * onDataSetChanged. An empty result or an error replaces the widget with a hint text instead, and
 * request state changes show a loading or error hint.
 */
package com.taltevo.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RemoteViews;

import com.taltevo.android.R;
import com.taltevo.android.shortcuts.rest.GetShortcutN3DTouchesRequest;
import com.taltevo.android.vendor.modual.resourcereservation.ACache;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.shortcut_n_3dtouch.GetAvailableShortcutN3DTouchesRestResponse;
import com.taltevo.rest.shortcut_n_3dtouch.GetShortcutN3DTouchesCommand;
import com.taltevo.rest.shortcut_n_3dtouch.ListShortcutN3DTouches;
import com.taltevo.rest.shortcut_n_3dtouch.ShortcutN3DTouchesDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RefreshWidgetBroadcast extends BroadcastReceiver implements RestCallback {

    private static final int GET_SHORTCUT_N_3DTOUCHES_REQUEST_ID = 12;

    private Context mContext;
    private int mAppWidgetId;
    private AppWidgetManager mAppWidgetManager;

    @Override
    public void onReceive(Context context, final Intent intent) {

        mContext = context;

        // Without the extra the id is INVALID_APPWIDGET_ID, and every later widget update is
        // addressed to that id.
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);


        // 创建 AppWidgetManager 对象
        mAppWidgetManager = AppWidgetManager.getInstance(mContext);

        getAvailableShortcutN3DTouches(context);

    }

    /**
     * Sends a request for namespace 999925 and registers this receiver both as the request's
     * callback and with the request manager. Completion, error and state changes therefore all
     * come back here.
     */
    public void getAvailableShortcutN3DTouches(Context context) {
        GetShortcutN3DTouchesCommand command = new GetShortcutN3DTouchesCommand();
        command.setNamespaceId(999925);
        GetShortcutN3DTouchesRequest request = new GetShortcutN3DTouchesRequest(context, command);
        request.setId(GET_SHORTCUT_N_3DTOUCHES_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListShortcutN3DTouches shortcutList = ((GetAvailableShortcutN3DTouchesRestResponse) response).getResponse();
        if (shortcutList != null && CollectionUtils.isNotEmpty(shortcutList.getShortcutN3DTouchesDTOs())){
            List<ShortcutN3DTouchesDTO> dtos = shortcutList.getShortcutN3DTouchesDTOs();
            // Only the first four entries are kept: a list of six becomes entries 0 to 3. subList
            // is a view of the response list, but it is serialized at once, so no later change to
            // that list reaches the cache.
            if (dtos.size() > 4) {
                dtos = dtos.subList(0, 4);
            }
            ACache.get(mContext).put("AppWidget", GsonHelper.toJson(dtos));
            // The cache must be written before this call, because the grid's factory reads it from
            // onDataSetChanged, which the system runs in response.
            mAppWidgetManager.notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.grid_view);
        } else {
            // 处理空数据
            ACache.get(mContext).remove("AppWidget");
            setHint(R.string.empty_view_text);
        }
        return true;
    }

    /**
     * Replaces the whole widget layout (the provider's, with the grid's adapter and taps bound) with a message and
     * hides the grid.
     */
    private void setHint(@StringRes int resId) {
        RemoteViews updateView = ShortcutWidgetProvider.layout(mContext, mAppWidgetId);
        updateView.setTextViewText(R.id.empty_view, mContext.getString(resId));
        updateView.setViewVisibility(R.id.empty_view, View.VISIBLE);
        updateView.setViewVisibility(R.id.grid_view, View.GONE);
        mAppWidgetManager.updateAppWidget(mAppWidgetId, updateView);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // 处理异常
        setHint(R.string.error_view_text);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the loading hint and QUIT shows the error hint. Other states leave the
        // widget as the completion or error callback set it.
        switch (state) {
            case RUNNING:
                setHint(R.string.loading_view_text);
                break;
            case QUIT:
                setHint(R.string.error_view_text);
                break;
        }
    }
}
