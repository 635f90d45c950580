/*
 * Races a cached launchpad layout against the server's copy and turns whichever wins into widget
 * views stacked in one vertical LinearLayout. update() starts a round: it resets three flags,
 * reloads the data of widgets already built, reads the cache on a background task and sends the
 * request. The cache callback and the REST callbacks read those flags and mShownLayoutJson to
 * decide which of them shows the layout and which outcome to report. show() builds the widgets by
 * reflection from the layout's groups and keeps each one in mLoadingViews until it reports its
 * data. The constructor registers with EventBus, so onDestroy must be called to unregister, cancel
 * requests and destroy the widgets.
 */
package com.taltevo.android.modual.launchpad;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.android.everhomes.compat.launchpad.LaunchPadLayoutJson;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.Divider;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a launchpad layout (by name, for an item location) as a column of widget views: the layout comes from
 * the cache and from the server at once. The first of them to have one builds the widgets; a server layout that
 * differs from the one shown is stored and reported as onLayoutChanged (the host then builds a new view, which
 * reads it from the cache). Reports to OnLayoutListener, and to OnDataListener once every widget has loaded.
 */
public class LaunchPadLayoutController implements LaunchPadBaseView.OnDataLoadListener, RestCallback {

    /**
     * onLayoutFinished means widgets are shown or kept, onLayoutEmpty means the server has no
     * layout or the layout has no groups, onLayoutFailed means neither source gave one, and
     * onLayoutChanged means a different server layout was stored.
     */
    public interface OnLayoutListener {
        void onLayoutStart();

        void onLayoutFinished();

        void onLayoutFailed();

        void onLayoutEmpty();

        void onLayoutChanged();
    }

    public interface OnDataListener {
        void onDataLoadFinished();
    }

    public interface OnHandleListener {
        void onHandleMessage(int what);
    }

    private final FragmentActivity mContext;
    private final RequestHandler mRequestHandler;
    private final String mLayoutName;
    private final String mItemLocation;
    private final OnLayoutListener mOnLayoutListener;
    private OnDataListener mOnDataListener;
    private OnHandleListener mOnHandleListener;

    /**
     * Created lazily by getView and set back to null by onDestroy; the cache task checks it to
     * tell whether the controller is gone.
     */
    private LinearLayout mView;
    /**
     * The request in flight; update() replaces it each round.
     */
    private RestRequestBase mRequest;
    /** The layout JSON the widgets were built from (null: none shown yet). */
    private String mShownLayoutJson;
    /**
     * Every widget built by show(), in layout order.
     */
    private final List<LaunchPadBaseView> mViews = new ArrayList<>();
    /**
     * Widgets whose data load has not reported yet; OnDataListener fires when the last one is
     * removed.
     */
    private final List<LaunchPadBaseView> mLoadingViews = new ArrayList<>();
    /**
     * Per-round state reset by update(): whether the cache read has returned, whether the server
     * has answered (success or failure), and whether that answer was a failure.
     */
    private boolean mLocalLoadFinished, mRemoteLoadFinished, mRemoteLoadFailed;

    /** Widgets send their messages here (1: scroll to the top); they go on to the OnHandleListener. */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before setOnHandleListener is called are dropped.
            if (mOnHandleListener != null) {
                mOnHandleListener.onHandleMessage(msg.what);
            }
        }
    };

    /**
     * Must be built on a thread with a looper, since mHandler uses the no-argument Handler
     * constructor; the EventBus registration is undone by onDestroy.
     */
    public LaunchPadLayoutController(FragmentActivity context, RequestHandler requestHandler, String layoutName,
                                     String itemLocation, OnLayoutListener listener) {
        mContext = context;
        mRequestHandler = requestHandler;
        mLayoutName = layoutName;
        mItemLocation = itemLocation;
        mOnLayoutListener = listener;
        EventBus.getDefault().register(this);
    }

    public void setOnHandleListener(OnHandleListener listener) {
        mOnHandleListener = listener;
    }

    public void setOnDataListener(OnDataListener listener) {
        mOnDataListener = listener;
    }

    public View getView() {
        if (mView == null) {
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mView;
    }

    /** The layouts here have no bottom bar. */
    public View getFootView() {
        return null;
    }

    /** The layouts here add no menu items. */
    public void loadOptionMenus(Menu menu) {
    }

    /** Loads the layout again (cache and server); a layout already shown only reloads its widgets' data. */
    public void update() {
        if (mRequest != null) {
            // The callback is cleared as well as the request cancelled, so nothing from the older
            // round reaches this controller.
            mRequest.setRestCallback(null);
            mRequest.cancel();
        }
        mLocalLoadFinished = false;
        mRemoteLoadFinished = false;
        mRemoteLoadFailed = false;
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutStart();
        }
        // With widgets already built, all of them go back into mLoadingViews and are registered
        // again, because onDataLoadFinished unregisters each one after it reports; OnDataListener
        // then fires again once all have reloaded.
        if (mShownLayoutJson != null) {
            mLoadingViews.clear();
            mLoadingViews.addAll(mViews);
            for (LaunchPadBaseView view : mViews) {
                view.setOnDataLoadListener(this);
                view.updateData();
            }
        }
        // Cache and server run at the same time; whichever delivers a layout first while none is
        // shown builds the widgets.
        loadFromCache();
        mRequest = new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, command());
        mRequest.setRestCallback(this);
        RestRequestManager.addRequest(mRequest.call(), this);
    }

    private GetLaunchPadLayoutBySceneCommand command() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        return command;
    }

    /**
     * Builds a throwaway request only for its key, so the cache read uses the same key that
     * onRestComplete stores under through request.getApiKey().
     */
    private String getApiKey() {
        return new GetLastLaunchPadLayoutByVersionCodeRequest(mContext, command()).getApiKey();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadFromCache() {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, LaunchPadLayoutDTO, Object>(mContext) {
            @Override
            protected LaunchPadLayoutDTO doInBackground(Object target, Object... params) {
                return LaunchPadLayoutCache.get(mContext, getApiKey());
            }

            @Override
            protected void onPostExecute(Object target, LaunchPadLayoutDTO layout) {
                mLocalLoadFinished = true;
                if (mView == null) {
                    return; // destroyed
                }
                // The cache layout is shown only when nothing is shown and the server has not
                // already succeeded: the server is still pending, or it failed earlier and
                // onGetLayoutFailed held back its failure because the cache had not returned. With
                // no cached layout after such a failure, the failure is reported here.
                if (layout != null && mShownLayoutJson == null && (!mRemoteLoadFinished || mRemoteLoadFailed)) {
                    show(layout);
                } else if (layout == null && mRemoteLoadFailed && mShownLayoutJson == null) {
                    mOnLayoutListener.onLayoutFailed();
                }
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mRemoteLoadFinished = true;
        LaunchPadLayoutDTO layout = ((GetLastLaunchPadLayoutByVersionCodeRestResponse) response).getResponse();
        // The server's layout is stored every time, even after a cached one was shown, so a
        // rebuild after onLayoutChanged reads it from the cache.
        boolean changed = LaunchPadLayoutCache.update(mContext, request.getApiKey(), layout);
        if (layout == null) {
            if (mShownLayoutJson == null) {
                mOnLayoutListener.onLayoutEmpty();
            }
        } else if (mShownLayoutJson == null) {
            show(layout);
        } else if (changed && !GsonHelper.toJson(layout).equals(mShownLayoutJson)) {
            mOnLayoutListener.onLayoutChanged();
        } else {
            mOnLayoutListener.onLayoutFinished();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        onGetLayoutFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits is handled as a failure, the same as an error reply.
        if (state == RestRequestBase.RestState.QUIT) {
            onGetLayoutFailed();
        }
    }

    /** A layout already shown stays; with none, a failure is reported once the cache has none either. */
    private void onGetLayoutFailed() {
        mRemoteLoadFinished = true;
        mRemoteLoadFailed = true;
        if (mShownLayoutJson != null) {
            mOnLayoutListener.onLayoutFinished();
        } else if (mLocalLoadFinished) {
            mOnLayoutListener.onLayoutFailed();
        }
    }

    /** Builds the widgets of the layout, each followed by its divider. */
    private void show(LaunchPadLayoutDTO layout) {
        // Recorded before building, so any later callback in this round sees a layout as shown;
        // onRestComplete also compares server layouts against it.
        mShownLayoutJson = GsonHelper.toJson(layout);
        // Old widgets are destroyed and removed first, so a second show does not stack widgets.
        destroyViews();
        ((ViewGroup) getView()).removeAllViews();
        LaunchPadLayoutJson json = GsonHelper.fromJson(layout.getLayoutJson(), LaunchPadLayoutJson.class);
        List<LaunchPadLayoutGroupDTO> groups = json == null ? null : json.getGroups();
        String bgColor = layout.getBgColor();
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                // A colour without a leading '#' gets one, so "FF8800" becomes "#FF8800";
                // Color.parseColor throws IllegalArgumentException for text it can't parse.
                mView.setBackgroundColor(Color.parseColor(bgColor.startsWith("#") ? bgColor : "#" + bgColor));
            } catch (IllegalArgumentException e) {
                // not a colour: the default background stays
            }
        }
        // Layout JSON that parses to null or has no groups reports empty. mShownLayoutJson stays
        // set, so a later, different server layout arrives as onLayoutChanged.
        if (groups == null || groups.isEmpty()) {
            mOnLayoutListener.onLayoutEmpty();
            return;
        }
        for (LaunchPadLayoutGroupDTO group : groups) {
            // Null groups and widget codes with no view class are skipped and get neither a view
            // nor a divider.
            Class<? extends LaunchPadBaseView> clazz = group == null ? null : LaunchPadViewType.fromCode(group.getWidget());
            if (clazz == null) {
                continue;
            }
            LaunchPadBaseView view;
            try {
                // Each widget class needs a public constructor taking (FragmentActivity, Handler,
                // RequestHandler); without one, show() throws IllegalStateException.
                view = clazz.getConstructor(FragmentActivity.class, Handler.class, RequestHandler.class)
                        .newInstance(mContext, mHandler, mRequestHandler);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("widget " + clazz.getName() + " can't be built", e);
            }
            mViews.add(view);
            // All widgets go into mLoadingViews before any is bound. A widget that reports its
            // data at once during bindData therefore can't empty the list and fire OnDataListener
            // while the others are still unbound.
            mLoadingViews.add(view);
        }
        for (int i = 0; i < mViews.size(); i++) {
            addView(mViews.get(i), groupOf(groups, i));
        }
        // Reported after the binding calls; widgets may still be loading their data, which
        // OnDataListener reports.
        mOnLayoutListener.onLayoutFinished();
    }

    /**
     * Finds the group behind the viewIndex-th built widget by counting only the groups show()
     * could build. For example, with groups [known, unknown, known], view 1 maps to the third
     * group.
     */
    private LaunchPadLayoutGroupDTO groupOf(List<LaunchPadLayoutGroupDTO> groups, int viewIndex) {
        int index = -1;
        for (LaunchPadLayoutGroupDTO group : groups) {
            if (group != null && LaunchPadViewType.fromCode(group.getWidget()) != null && ++index == viewIndex) {
                return group;
            }
        }
        return null;
    }

    private void addView(LaunchPadBaseView view, LaunchPadLayoutGroupDTO group) {
        // A divider follows the widget only when separatorFlag is 1 and a height is given. The
        // height is in dp, scaled by density and truncated: 3 at density 1.5 gives 4 px.
        final Divider divider = group.getSeparatorFlag() != null && group.getSeparatorFlag() == 1
                && group.getSeparatorHeight() != null
                ? new Divider(mContext, (int) (group.getSeparatorHeight() * mContext.getResources().getDisplayMetrics().density))
                : null;
        // The divider hides and shows with its widget, so a hidden widget leaves no stray gap.
        view.setOnVisibilityChangedListener(new LaunchPadBaseView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (divider != null) {
                    divider.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Registered before bindData, so a load that finishes during binding is still counted.
        view.setOnDataLoadListener(this);
        mView.addView(view.getView());
        if (divider != null) {
            mView.addView(divider.getView());
        }
        view.bindData(group, mItemLocation);
    }

    @Override
    public void onDataLoadFinished(LaunchPadBaseView view) {
        // Unregistering makes each widget report once per load; update() registers it again.
        view.setOnDataLoadListener(null);
        // remove() is true only for a widget still pending, so repeated or late reports, including
        // those from widgets cleared by destroyViews, don't fire OnDataListener again.
        if (mLoadingViews.remove(view) && mLoadingViews.isEmpty() && mOnDataListener != null) {
            mOnDataListener.onDataLoadFinished();
        }
    }

    /** A widget's usage event (e.g. an item tapped) is recorded for the statistics upload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnStatisticsEvent(StatisticsEvent event) {
        // Events with no name are dropped.
        if (event != null && event.eventName != null) {
            StatisticsAgent.onEvent(mContext, event.eventName, event.param);
        }
    }

    /**
     * Unregisters from EventBus, cancels every request tagged with this controller and destroys
     * the widgets, then nulls mView so a cache task still running returns without showing
     * anything.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        RestRequestManager.cancelAll(this);
        destroyViews();
        mView = null;
    }

    private void destroyViews() {
        for (LaunchPadBaseView view : mViews) {
            view.onDestroy();
        }
        mViews.clear();
        // Clearing both lists means a destroyed widget's late data report is ignored by
        // onDataLoadFinished.
        mLoadingViews.clear();
    }
}
