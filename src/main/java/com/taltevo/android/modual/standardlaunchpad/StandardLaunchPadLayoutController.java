/*
 * Builds a vertical container of launch-pad widget views from a list of item groups, loading that
 * list from a local cache and from a server request at the same time. update() starts both loads.
 * The flags mLocalDataLoadFinished, mRemoteDataLoadFinished and mRemoteLayoutLoadFailed let
 * whichever load finishes second decide what to show and which OnLayoutListener event to send.
 * refreshUI compares the new groups with those already shown and either reloads the existing views
 * or rebuilds them through addViews. Each new view reports back through onDataLoadFinished, and
 * OnDataListener fires once every view has reported.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.modual.launchpad.view.Divider;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpadbase.GetLaunchPadLayoutRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpadbase.GetLaunchPadLayoutRestResponse;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.LayoutJsonDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandardLaunchPadLayoutController implements LaunchPadBaseView.OnDataLoadListener, RestCallback {
    /**
     * Set on the outgoing request so onRestComplete knows which response type to cast to.
     */
    private final int REST_ID_GET_BY_VERSION = 1;
    private final int REST_ID_GET_BY_LAYOUT_ID = 2;

    private Context mContext = null;
    private boolean isCustomLayout = false;//是否定制化
    private int mLaunchPadType = 1;
    private String mLayoutName;
    /**
     * Set by the custom-layout constructor. In the other mode it stays null until the cache or a
     * server response supplies it; it is passed to every bindData call.
     */
    private Long mLayoutId = null;
    private RequestHandler mRequestHandler;
    private LinearLayout mView;
    private RestRequestBase mRequest;
    private OnLayoutListener mOnLayoutListener;
    private OnDataListener mOnDataListener;
    /**
     * Groups currently shown. isEmpty reads it, and refreshUI compares it with incoming groups.
     */
    private List<ItemGroupDTO> mItemGroupDTOs = new ArrayList<>();
    /**
     * Views attached to the container; destroyLaunchPadView destroys and clears them.
     */
    private List<LaunchPadBaseView> views = new ArrayList<>();
    /**
     * Views whose data has not yet reported back; when it becomes empty, OnDataListener fires.
     */
    private List<LaunchPadBaseView> loadingViews = new ArrayList<>();
    /**
     * Completion flags for the two loads. They are reset at the start of every update.
     */
    private boolean mLocalDataLoadFinished = false;
    private boolean mRemoteDataLoadFinished = false;
    private boolean mRemoteLayoutLoadFailed = false;

    /**
     * Runs update work and is handed to each widget view; the no-argument constructor ties it to
     * the looper of the thread that builds the controller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    //非定制
    public StandardLaunchPadLayoutController(FragmentActivity context, int launchPadType, String layoutName, RequestHandler requestHandler, OnLayoutListener listener) {
        mContext = context;
        mLaunchPadType = launchPadType;
        mLayoutName = layoutName;
        mRequestHandler = requestHandler;
        mOnLayoutListener = listener;
        isCustomLayout = false;
    }

    //定制化
    public StandardLaunchPadLayoutController(FragmentActivity context, int launchPadType, Long layoutId, RequestHandler requestHandler, OnLayoutListener listener) {
        mContext = context;
        mLaunchPadType = launchPadType;
        mLayoutId = layoutId;
        mRequestHandler = requestHandler;
        mOnLayoutListener = listener;
        isCustomLayout = true;
    }

    /**
     * Creates the container lazily; after onDestroy clears mView, the next call builds a fresh
     * one.
     */
    public ViewGroup getView() {
        if (mView == null) {
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mView;
    }

    /**
     * Posted to mHandler, so the whole reset runs in one step on the handler's thread. Cancelling
     * comes first, so a callback from the old request or old view loads is not mixed into the new
     * cycle's flags; the flags are then reset before either load starts.
     */
    public void update() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelUpdateFromRemote();
                cancelLaunchPadViewUpdateData();
                mLocalDataLoadFinished = false;
                mRemoteDataLoadFinished = false;
                mRemoteLayoutLoadFailed = false;
                updateFromCache();
                updateFromRemote();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void updateFromCache() {
        // Reads the cache in the background, then in onPostExecute settles the outcome by whether
        // the server request has already finished.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<ItemGroupDTO>, Object>(mContext) {

            String bgColor = "";

            @Override
            protected List<ItemGroupDTO> doInBackground(Object weakTarget, Object... params) {
                // Filled from the cache only when unset, so an id given to the custom constructor
                // is kept.
                if (mLayoutId == null) {
                    mLayoutId = StandardLaunchPadLayoutCache.getLayoutId(mContext, getApiKey());
                }
                bgColor = StandardLaunchPadLayoutCache.getLayoutBackgroundColor(mContext, getApiKey());
                return StandardLaunchPadLayoutCache.getLayoutGroup(mContext, getApiKey());
            }

            @Override
            protected void onPostExecute(Object weakTarget, List<ItemGroupDTO> itemGroupDTOList) {
                mLocalDataLoadFinished = true;
                // Server already done: cached groups matter only if it failed, and then an empty
                // cache means onLayoutFailed. If the server succeeded, its own callback has
                // already dealt with the display.
                if (mRemoteDataLoadFinished) {
                    if(mRemoteLayoutLoadFailed) {
                        if (itemGroupDTOList != null && itemGroupDTOList.size() != 0) {
                            refreshUI(bgColor, itemGroupDTOList);
                        } else {
                            mOnLayoutListener.onLayoutFailed();
                        }
                    }
                } else {
                    // Server not done yet: show non-empty cached groups now; the server callback
                    // later finds mLocalDataLoadFinished set.
                    if (itemGroupDTOList != null && itemGroupDTOList.size() > 0) {
                        refreshUI(bgColor, itemGroupDTOList);
                    }
                }
            }
        });
    }

    private void cancelUpdateFromRemote() {
        if (mRequest != null) {
            // The callback is cleared before cancelling, so the controller is no longer the
            // cancelled request's callback.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * Custom mode asks by layout id. Otherwise it asks by name and scene token plus the cached
     * version code. addRequest is tagged with this controller, so onDestroy's cancelAll(this)
     * reaches it.
     */
    private void updateFromRemote() {
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutStart();
        }
        if (isCustomLayout) {
            mRequest = new GetLaunchPadLayoutRequest(mContext, getLaunchPadLayoutCommand());
            mRequest.setId(REST_ID_GET_BY_LAYOUT_ID);
        } else {
            mRequest = new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, getLaunchPadLayoutBySceneCommand());
            mRequest.setId(REST_ID_GET_BY_VERSION);
        }
        mRequest.setRestCallback(this);
        RestRequestManager.addRequest(mRequest.call(), this);
    }

    private GetLaunchPadLayoutBySceneCommand getLaunchPadLayoutBySceneCommand() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        command.setVersionCode(StandardLaunchPadLayoutCache.getLaunchPadLayoutVersion(mContext, getApiKey()));
        command.setName(mLayoutName);//非定制化时
        command.setSceneToken(SceneHelper.getToken());
        return command;
    }

    private GetLaunchPadLayoutCommand getLaunchPadLayoutCommand() {
        GetLaunchPadLayoutCommand command = new GetLaunchPadLayoutCommand();
        command.setId(mLayoutId);//定制化时
        return command;
    }

    /**
     * Builds a throwaway request only to read its api key, which every cache read and write uses
     * as its key. In non-custom mode the version code is null here, while the real request carries
     * the cached version.
     */
    private String getApiKey() {
        RestRequestBase tempRequest;
        if(isCustomLayout) {
            tempRequest = new GetLaunchPadLayoutRequest(mContext, getLaunchPadLayoutCommand());
        } else {
            GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
            command.setVersionCode(null);
            command.setName(mLayoutName);//非定制化时
            command.setSceneToken(SceneHelper.getToken());
            tempRequest = new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, command);
        }
        return tempRequest.getApiKey();
    }

    /**
     * synchronized locking
     */
    private synchronized void refreshUI(String bgHex, List<ItemGroupDTO> itemGroupDTOS) {
        if (null == itemGroupDTOS) {
            return;
        }

        // Both lists are serialized to JSON and their string hash codes are compared.
        int shownGroupsHash = GsonHelper.toJson(mItemGroupDTOs).hashCode();
        int newGroupsHash = GsonHelper.toJson(itemGroupDTOS).hashCode();

        if (shownGroupsHash == newGroupsHash) {
            // Views being refreshed are not added back to loadingViews, so each view that finishes
            // reloading finds the list already empty and triggers OnDataListener. The layout shown
            // is the one loaded, so the load ends as finished.
            loadingViews.clear();
            updateLaunchPadViews(views);
            if (mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutFinished();
            }
        } else {
            // A bg colour of "FF0000" becomes "#FF0000" before parsing. The "null" check covers
            // String.valueOf in onRestComplete when getBgColor returns null.
            if (mView != null && !TextUtils.isEmpty(bgHex) && !bgHex.equalsIgnoreCase("null")) {
                if (!bgHex.startsWith("#")) {
                    bgHex = "#" + bgHex;
                }
                mView.setBackgroundColor(Color.parseColor(bgHex));
            }
            addViews(itemGroupDTOS);
        }
    }

    /**
     * Listeners are set again because onDataLoadFinished clears each view's listener once it
     * reports.
     */
    private void updateLaunchPadViews(List<LaunchPadBaseView> views) {
        for (LaunchPadBaseView view : views) {
            if (view != null) {
                view.setOnDataLoadListener(this);
                view.updateData();
            }
        }
    }

    /**
     * Replaces the shown groups, then empties the container, loadingViews and old views before
     * building new ones. A null or empty list ends with onLayoutEmpty and nothing shown.
     */
    private void addViews(List<ItemGroupDTO> itemGroupDTOS) {
        mItemGroupDTOs = itemGroupDTOS;

        getView().removeAllViews();
        loadingViews.clear();
        destroyLaunchPadView();

        if (itemGroupDTOS == null || itemGroupDTOS.size() == 0) {
            if (mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutEmpty();
            }
            return;
        }

        // LinkedHashMap keeps the views in the same order as the groups.
        Map<ItemGroupDTO, LaunchPadBaseView> viewMap = new LinkedHashMap<>();

        //初始化 View
        for (ItemGroupDTO dto : itemGroupDTOS) {

            if (dto == null) {
                continue;
            }

            // The widget code picks the view class. A null result or a failing constructor means
            // no view for that group. The class needs a (FragmentActivity, Handler,
            // RequestHandler) constructor.
            Class aClass = LaunchPadViewType.fromCode(dto.getWidget());

            if (aClass != null) {
                try {
                    LaunchPadBaseView baseView = (LaunchPadBaseView) aClass.getConstructor(
                            FragmentActivity.class, Handler.class, RequestHandler.class)
                            .newInstance(mContext, mHandler, mRequestHandler);

                    viewMap.put(dto, baseView);
                    loadingViews.add(baseView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //bind View
        for (ItemGroupDTO dto : viewMap.keySet()) {

            LaunchPadBaseView view = viewMap.get(dto);

            if (view != null && view.getView() != null) {
                addViewToContainer(getView(), views, dto, view);
            }
        }
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFinished();
        }
    }

    /**
     * Adds the widget view, binds it with the launch-pad type, layout id and group, then adds an
     * optional divider below it.
     */
    private void addViewToContainer(ViewGroup container, final List<LaunchPadBaseView> views, ItemGroupDTO dto, final LaunchPadBaseView view) {
        if (container == null) {
            return;
        }

        if (dto == null || view == null) {
            return;
        }

        final Divider divider;
        // A divider exists only when the separator flag is 1 and a height is given; a height of
        // 8.7 is truncated to 8.
        if (dto.getSeparatorFlag() != null && dto.getSeparatorFlag().intValue() == 1 && dto.getSeparatorHeight() != null) {
            int heightPx = (int) dto.getSeparatorHeight().doubleValue();
            divider = new Divider(mContext, heightPx);
        } else {
            divider = null;
        }

        // Keeps the divider's visibility matching the widget's, so a hidden widget also hides its
        // divider.
        view.setOnVisibilityChangedListener(new LaunchPadBaseView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (divider == null || divider.getView() == null) {
                    return;
                }

                int visibility = isVisible ? View.VISIBLE : View.GONE;
                if (visibility != divider.getView().getVisibility()) {
                    divider.getView().setVisibility(visibility);
                }
            }
        });
        view.setOnDataLoadListener(this);
        container.addView(view.getView());

        view.bindData(mLaunchPadType, mLayoutId, dto);
        views.add(view);

        if (null != divider) {
            container.addView(divider.getView());
        }
    }

    /**
     * Cancels every request tagged with this controller and destroys the views. getView afterwards
     * builds a new container.
     */
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        destroyLaunchPadView();
        mView = null;
    }

    private void destroyLaunchPadView() {
        // Same monitor as refreshUI, so teardown and a rebuild do not run through the view list at
        // once.
        synchronized (StandardLaunchPadLayoutController.this) {
            if (views != null) {
                for (LaunchPadBaseView view : views) {
                    if (view != null) {
                        view.onDestroy();
                    }
                }
                views.clear();
            }
        }
    }

    private void cancelLaunchPadViewUpdateData() {
        if (views != null) {
            for (LaunchPadBaseView view : views) {
                if (view != null) {
                    view.cancelUpdateData();
                }
            }
        }
    }

    /***********************************************************************************************
     * RestCallback
     **********************************************************************************************/
    @Override
    @SuppressLint("StaticFieldLeak")
    public boolean onRestComplete(final RestRequestBase base, final RestResponseBase response) {

        // Parses the response in the background, updates the cache and records whether the cache
        // reports it as newer. A null response still updates the cache, passing null.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mContext) {

            String bgColor = null;
            List<ItemGroupDTO> itemGroupDTOS;

            @Override
            protected Object doInBackground(Object weakTarget, Object... params) {
                LaunchPadLayoutDTO layout = null;
                boolean isNewer = false;
                if (response == null) {
                    isNewer = StandardLaunchPadLayoutCache.update(mContext, getApiKey(), null);
                } else {


                    switch (base.getId()) {
                        case REST_ID_GET_BY_VERSION:
                            layout = ((GetLastLaunchPadLayoutByVersionCodeRestResponse) response).getResponse();
                            break;

                        case REST_ID_GET_BY_LAYOUT_ID:
                            layout = ((GetLaunchPadLayoutRestResponse) response).getResponse();
                            break;
                    }

                    isNewer = StandardLaunchPadLayoutCache.update(mContext, getApiKey(), layout);

                    // Only a non-null layout supplies the id, colour and groups; the groups come
                    // from parsing the layout's JSON string.
                    if (null != layout) {
                        mLayoutId = layout.getId();
                        bgColor = String.valueOf(layout.getBgColor());
                        LayoutJsonDTO layoutJsonDTO = GsonHelper.fromJson(layout.getLayoutJson(), LayoutJsonDTO.class);
                        if (layoutJsonDTO != null) {
                            itemGroupDTOS = layoutJsonDTO.getGroups();
                        }
                    }
                }
                return isNewer;
            }


            @Override
            protected void onPostExecute(Object weakTarget, Object isNewer) {
                if (null != isNewer) {
                    mRemoteDataLoadFinished = true;
                    // A newer layout rebuilds the screen only if nothing is shown. With content on
                    // screen, only onLayoutChanged is sent and the views are left as they are.
                    if ((boolean) isNewer) { //有更新的数据
                        if (isEmpty()) {
                            //当前为空
                            if (itemGroupDTOS != null && itemGroupDTOS.size() != 0) {
                                refreshUI(bgColor, itemGroupDTOS);
                            } else {
                                mOnLayoutListener.onLayoutEmpty();
                            }
                        } else {
                            //当前有数据
                            if (mOnLayoutListener != null) {
                                mOnLayoutListener.onLayoutChanged();
                            }
                        }
                    } else {
                        // Not newer: if the cache was already shown, only an empty screen is
                        // reported. If the cache has not finished, the server's groups are shown
                        // directly; a null list makes refreshUI return without effect.
                        if (mLocalDataLoadFinished) {
                            if (isEmpty()) {
                                mOnLayoutListener.onLayoutEmpty();
                            }
                        } else {
                            //本地缓存数据尚未加载完成
                            refreshUI(bgColor, itemGroupDTOS);
                        }
                    }
                }
            }
        });

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase base, int errorCode, String message) {
        mRemoteDataLoadFinished = true;
        onGetLayoutFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {
        // A QUIT state is handled the same way as an error.
        switch (state) {
            case QUIT:
                mRemoteDataLoadFinished = true;
                onGetLayoutFailed();
                break;
        }
    }

    /**
     * If the cache has already finished, the result is final: failed when nothing is shown,
     * otherwise finished with the cached layout. If not, the flag lets updateFromCache's
     * onPostExecute report it.
     */
    private void onGetLayoutFailed() {
        if (mLocalDataLoadFinished) {
            if (isEmpty()) {
                mOnLayoutListener.onLayoutFailed();
            } else {
                mOnLayoutListener.onLayoutFinished();
            }
        } else {
            mRemoteLayoutLoadFailed = true;
        }

    }

    public boolean isEmpty() {
        if (mItemGroupDTOs == null || mItemGroupDTOs.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /***********************************************************************************************
     * OnDataLoadListener
     **********************************************************************************************/
    @Override
    public void onDataLoadFinished(LaunchPadBaseView view) {
        if (loadingViews == null) {
            return;
        }
        // Locks the list itself, which is cleared but never reassigned. A view reporting when the
        // list is already empty, as after a same-layout refresh, fires OnDataListener again.
        synchronized (loadingViews) {
            if (view != null) {
                loadingViews.remove(view);
                view.setOnDataLoadListener(null);
            }

            if (loadingViews != null && loadingViews.size() == 0) {
                if (mOnDataListener != null) {
                    mOnDataListener.onDataLoadFinished();
                }
            }
        }
    }

    /***********************************************************************************************
     * OnLayoutListener
     **********************************************************************************************/
    public interface OnLayoutListener {
        /**
         * Sent each time a server request starts.
         */
        void onLayoutStart();

        /**
         * Sent after views are built, after a same-layout refresh, or when the server fails while
         * a layout is shown.
         */
        void onLayoutFinished();

        /**
         * Sent when the server fails and neither the screen nor the cache has groups.
         */
        void onLayoutFailed();

        void onLayoutEmpty();

        /**
         * Sent when the server has a newer layout while one is shown; the controller does not
         * rebuild.
         */
        void onLayoutChanged();
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        mOnLayoutListener = listener;
    }

    /****************************************************
     * Set OnDataListener
     *****************************************************/
    public interface OnDataListener {
        /**
         * Sent once no view remains in loadingViews.
         */
        void onDataLoadFinished();
    }

    public void setOnDataListener(OnDataListener listener) {
        mOnDataListener = listener;
    }

    public Long getLayoutId() {
        return mLayoutId;
    }
}
