/*
 * Supplies the views for the shortcut widget's grid. onCreate starts a server request; a non-empty
 * answer is trimmed to four entries, cached as JSON under AppWidget, and the grid is told its data
 * changed. onDataSetChanged then reloads the list from that cache and switches the widget from its
 * hint to the grid. getCount and getViewAt build one cell per entry, each with a name, a
 * synchronously fetched icon and a fill-in intent carrying the entry as JSON. Empty answers,
 * errors and request state changes replace the widget with a hint text instead.
 */
package com.taltevo.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.taltevo.android.R;
import com.taltevo.android.shortcuts.rest.GetShortcutN3DTouchesRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.MainActivity;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections4.CollectionUtils;

class WidgetFactory implements RemoteViewsService.RemoteViewsFactory, RestCallback {

    private static final int GET_SHORTCUT_N_3DTOUCHES_REQUEST_ID = 12;
    /**
     * Filled only by onDataSetChanged from the cache and cleared by onDestroy. getCount reports
     * its size, so the positions passed to getViewAt fall within it.
     */
    private List<ShortcutN3DTouchesDTO> dtos = new ArrayList<>(4);
    private Context mContext;

    private int mAppWidgetId;
    private AppWidgetManager mAppWidgetManager;

    public WidgetFactory(Context context, Intent intent) {
        mContext = context;

        // Without EXTRA_APPWIDGET_ID the id is INVALID_APPWIDGET_ID, and every widget update and
        // notification below targets that id.
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // 创建 AppWidgetManager 对象
        mAppWidgetManager = AppWidgetManager.getInstance(mContext);
    }

    @Override
    public void onCreate() {
        // The answer arrives asynchronously; the list is filled from the cache in
        // onDataSetChanged, never from this request directly.
        getAvailableShortcutN3DTouches();
    }

    @Override
    public void onDestroy() {
        dtos.clear();
    }

    @Override
    public int getCount() {
        return dtos.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // A new item view is built per call; when the list is empty, only the click intent is set
        // on it.
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_item_view);
        if (CollectionUtils.isNotEmpty(dtos)) {
            ShortcutN3DTouchesDTO shortcutN3DTouchesDTO = dtos.get(position);
            remoteViews.setTextViewText(R.id.widget_item, shortcutN3DTouchesDTO.getEntryName());

            try {
                // Glide's get blocks this thread for up to two seconds per cell. The system calls
                // the factory off the main thread, so blocking is allowed, but four slow icons can
                // delay the grid by about eight seconds.
                Bitmap bitmap = Glide.with(mContext.getApplicationContext())
                        .load(shortcutN3DTouchesDTO.getIconUrl())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.bg_default_grey)
                        .error(R.drawable.bg_default_grey)
                        .dontTransform()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get(2, TimeUnit.SECONDS);
                remoteViews.setImageViewBitmap(R.id.widget_icon, bitmap);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }

        Bundle extras = new Bundle();
        // The entry is serialized whole, so the activity receives every DTO field. The system
        // merges this fill-in into the grid's click template that the provider's layout binds.
        extras.putString(MainActivity.EXTRA_WIDGET_ITEM, CollectionUtils.isNotEmpty(dtos)
                ? GsonHelper.toJson(dtos.get(position))
                : "");
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        remoteViews.setOnClickFillInIntent(R.id.widget_content, fillInIntent);

        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are declared unstable, so the host cannot match cells across
        // reloads by id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onDataSetChanged() {
        // Reads back what onRestComplete cached. An absent key, or JSON that parses to an empty
        // list, keeps the previous entries and leaves the widget's current hint or grid in place.
        String json = ACache.get(mContext).getAsString("AppWidget");
        if (!Utils.isNullString(json)) {
            List<ShortcutN3DTouchesDTO> dtos = new Gson().fromJson(json, new TypeToken<List<ShortcutN3DTouchesDTO>>() {}.getType());
            if (CollectionUtils.isNotEmpty(dtos)) {
                this.dtos.clear();
                this.dtos.addAll(dtos);
                // setDone follows the list update, so the grid is shown only when there are
                // entries to display.
                setDone();
            }
        }
    }

    /**
     * Replaces the whole layout (the provider's, with the grid's adapter and taps bound), hiding the hint and
     * showing the grid.
     */
    private void setDone() {
        RemoteViews updateView = ShortcutWidgetProvider.layout(mContext, mAppWidgetId);
        updateView.setViewVisibility(R.id.empty_view, View.GONE);
        updateView.setViewVisibility(R.id.grid_view, View.VISIBLE);
        mAppWidgetManager.updateAppWidget(mAppWidgetId, updateView);
    }

    private void setHint(@StringRes int resId) {
        RemoteViews updateView = ShortcutWidgetProvider.layout(mContext, mAppWidgetId);
        updateView.setTextViewText(R.id.empty_view, mContext.getString(resId));
        updateView.setViewVisibility(R.id.empty_view, View.VISIBLE);
        updateView.setViewVisibility(R.id.grid_view, View.GONE);
        mAppWidgetManager.updateAppWidget(mAppWidgetId, updateView);
    }

    public void getAvailableShortcutN3DTouches() {
        GetShortcutN3DTouchesCommand command = new GetShortcutN3DTouchesCommand();
        command.setNamespaceId(999925);
        GetShortcutN3DTouchesRequest request = new GetShortcutN3DTouchesRequest(mContext, command);
        request.setId(GET_SHORTCUT_N_3DTOUCHES_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListShortcutN3DTouches shortcutList = ((GetAvailableShortcutN3DTouchesRestResponse) response).getResponse();
        if (shortcutList != null && CollectionUtils.isNotEmpty(shortcutList.getShortcutN3DTouchesDTOs())){
            List<ShortcutN3DTouchesDTO> dtos = shortcutList.getShortcutN3DTouchesDTOs();
            if (dtos.size() > 4) {
                dtos = dtos.subList(0, 4);
            }
            ACache.get(mContext).put("AppWidget", GsonHelper.toJson(dtos));
            mAppWidgetManager.notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.grid_view);
        } else {
            // 处理空数据
            ACache.get(mContext).remove("AppWidget");
            // The cache key is removed first, so a later onDataSetChanged cannot restore the old
            // entries from it; the in-memory list itself is not cleared.
            setHint(R.string.empty_view_text);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // 处理异常
        setHint(R.string.error_view_text);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Because RUNNING replaces the layout with the loading hint, the grid stays hidden until
        // setDone runs after a successful, non-empty answer. QUIT shows the error hint.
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
