/*
 * Base class for one launchpad widget. It builds a FrameLayout root that holds a vertical content
 * layout, and the loading indicator is later stacked over that content. bindData stores the group
 * DTO and item location, then getView lazily creates the subclass view from newView(), registers
 * with EventBus and applies the initial visibility, before bindView lets the subclass fill it.
 * Subclasses report progress through updateStatus, which switches between content, indicator and
 * failure message, hides the whole widget on empty data when configured to, and notifies the load
 * listener. Matching update events and indicator retries both end in the updateData hook.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.everhomes.compat.launchpad.InstanceConfig;
import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the indicator's retry callback, so a retry tap is answered by onRetry on this same
 * object.
 */
public abstract class LaunchPadBaseView implements LoadingIndicatorView.OnRetryListener {

    private static final String TAG = LaunchPadBaseView.class.getName();

    private OnVisibilityChangedListener mOnVisibilityChangedListener;

    /** 加载监听 */
    protected OnDataLoadListener mOnDataLoadListener;

    /**
     * 初始化时是否隐藏,不与数据是否为的状态同步<br>
     * true: 初始隐藏；false: 初始展示<br>
     * 默认为 false
     * */
    protected boolean mHiddenInitial = false;

    /**
     *  数据是否为空时隐藏
     * true: 隐藏；false: 不影响<br>
     * 默认为 true
     */
    protected boolean mHiddenInEmpty = true;

    /**
     * Loading 的视图
     * */
    protected LoadingIndicatorView mLoadingIndicatorView;

    /**
     * Tile 视图,用于显示 Icon 和 文案
     * */
    protected LaunchPadWidgetTitleView mLaunchPadWidgetTitleView;

    /**
     * * Title 和 View 的容器
     * */
    protected LinearLayout mContentLayout;

    /**
     * * View 的容器
     */
    protected FrameLayout mRoot;

    /**
     * * newView 创建的视图
     * */
    protected View mView;

    protected FragmentActivity mContext;

    /**
     * Item 的位置
     * */
    protected String mItemLocation;

    /**
     * WidgetGroup DTO
     * */
    protected LaunchPadLayoutGroupDTO mLayoutGroup;

    /**
     * Holds the last value passed to updateStatus; it is recorded even for IDLE or unknown values,
     * which change nothing else.
     */
    protected int mCurrentStatus;

    /**
     * Handler
     * */
    protected Handler mHandler;

    /**
     * * 网络请求的 Handler
     * */
    protected RequestHandler mRequestHandler;

    protected LayoutInflater mLayoutInflater;

    /**
     * Only the root and content containers are made here; the subclass view and the indicator wait
     * for the first getView call. The handler is used later by the delayed failure display, so
     * LOAD_FAILED needs a non-null one.
     */
    public LaunchPadBaseView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mRequestHandler = requestHandler;
        mRoot = new FrameLayout(context);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(mContentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mHandler = handler;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchpadUpdateEvent(LaunchpadUpdateEvent launchpadUpdateEvent) {
        // An event with no group or no location refreshes every registered widget, not just a
        // matching one.
        if (launchpadUpdateEvent == null) {
            updateData();
            return;
        }
        if (launchpadUpdateEvent.itemGroup == null) {
            updateData();
            return;
        }
        if (launchpadUpdateEvent.itemLocation == null) {
            updateData();
            return;
        }
        String itemLocation = launchpadUpdateEvent.itemLocation;
        String itemGroup = launchpadUpdateEvent.itemGroup;
        // For a matching event, both the location and the configured item group must equal the
        // event's. Example: event ("/home", "A") refreshes a widget bound at "/home" whose config
        // group is "A", but not one whose config has no group (null) or whose group is "B".
        String targetGroup = parseTargetGroup(mLayoutGroup);
        if (itemLocation != null) {
            if (itemLocation.equals(mItemLocation)) {
                if (itemGroup != null && targetGroup != null) {
                    if (itemGroup.equals(targetGroup)) {
                        updateData();
                    }
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and drops the view references, so a later getView builds a fresh
     * view through newView() and registers again.
     */
    public void onDestroy() {
        cancelUpdateData();
        EventBus.getDefault().unregister(this);
        mLaunchPadWidgetTitleView = null;
        mView = null;
    }

    /**
     * Returns the root container rather than the subclass view. Repeated calls are cheap: the view
     * and the indicator are each created only once.
     */
    public View getView() {
        if (mView == null) {
            mView = newView();
            // EventBus.clearCaches empties the library's cached subscriber-method lookups before
            // this object is registered.
            EventBus.clearCaches();
            EventBus.getDefault().register(this);
            mContentLayout.addView(mView);
            // mHiddenInitial sets the first visibility only; data status can change it later
            // through updateStatus.
            if (mHiddenInitial) {
                hide();
            } else {
                show();
            }
        }
        if (mLoadingIndicatorView == null) {
            mLoadingIndicatorView = new LoadingIndicatorView(mContext);
            mLoadingIndicatorView.setOnRetryListener(this);
            // Added after the content layout, so the FrameLayout draws the indicator above the
            // content.
            mRoot.addView(mLoadingIndicatorView.getView());
        }
        return mRoot;
    }

    /**
     * 视图层次：{@link #mView} -> {@link #mContentLayout} -> {@link #mRoot}
     * */
    public void bindData(LaunchPadLayoutGroupDTO layoutGroupDTO, String itemLocation) {
        mLayoutGroup = layoutGroupDTO;
        // A null or empty location, as Utils.isNullString judges it, becomes "/home", and that
        // value is what update events are matched against.
        mItemLocation = Utils.isNullString(itemLocation)?"/home": itemLocation;
        // The view must exist before bindView, because subclasses fill the view that newView()
        // created.
        getView();//初始化视图
        bindView();
    }

    public void configAndShowTitleView() {
        if (mLayoutGroup == null) {
            return;
        }
        if (mLaunchPadWidgetTitleView == null) {
            mLaunchPadWidgetTitleView = new LaunchPadWidgetTitleView(mContext);
            // Index 0 puts the title above the subclass view in the vertical layout; later calls
            // reuse it and only refresh its data.
            mContentLayout.addView(mLaunchPadWidgetTitleView, 0);
        }
        mLaunchPadWidgetTitleView.setData(mLayoutGroup.getTitle(), mLayoutGroup.getIconUrl(), AppManageUtils.transformTitleGravity(mLayoutGroup.getAlign()));
    }

    public void show() {
        if (mRoot != null) {
            if (mRoot.getVisibility() != View.VISIBLE) {
                mRoot.setVisibility(View.VISIBLE);
            }
            // The listener is told on every call, even when the root was already visible; hide()
            // behaves the same way.
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener.onVisibilityChanged(true);
            }
        }
    }

    public void hide() {
        if (mRoot != null) {
            if (mRoot.getVisibility() != View.GONE) {
                mRoot.setVisibility(View.GONE);
            }
            if (mOnVisibilityChangedListener != null) {
                mOnVisibilityChangedListener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * 新建界面
     * */
    public abstract View newView();

    /**
     * 绑定界面
     * */
    public abstract void bindView();

    /**
     * 解析每个 Item 的 group
     * @param layoutGroupDTO widget group dto
     */
    public String parseTargetGroup(LaunchPadLayoutGroupDTO layoutGroupDTO) {
        // A null DTO or a missing instance config both give an empty string, and
        // config.getItemGroup() is returned as is, so the result can also be null.
        if (layoutGroupDTO == null) {
            return "";
        }
        InstanceConfig config = LaunchPadLayoutUtils.getInstanceConfig(layoutGroupDTO, InstanceConfig.class);
        if (config != null) {
            return config.getItemGroup();
        }
        return "";
    }

    /**
     * Empty hooks in this class; subclasses override them to cancel and to start their data
     * loading.
     */
    public void cancelUpdateData() {
    }

    public void updateData() {
    }

    public void updateStatus(@Status int status) {
        mCurrentStatus = status;
        switch (status) {
            // Note that setVisibility below is the private content-only helper, not
            // View.setVisibility: root visibility goes through show/hide, while the content layout
            // and indicator switch inside it.
            case Status.EMPTY:
                //是否显示配置
                if (mHiddenInEmpty) {
                    // Hiding the root also hides the indicator, so an empty widget takes no space
                    // at all.
                    hide();
                }else {
                    show();
                    setVisibility(View.VISIBLE);
                    if (mLoadingIndicatorView != null) {
                        mLoadingIndicatorView.hide();
                    }
                }
                notifyDataLoadFinished();
                break;
            case Status.LOAD_FAILED:
                show();
                // The content layout is hidden and the failure message shown 100 ms after the root
                // is shown; the listener is notified right away, before that runnable runs.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        setVisibility(View.GONE);
                        if (mLoadingIndicatorView != null) {
                            mLoadingIndicatorView.showMsg();
                        }
                    }
                }, 100);
                notifyDataLoadFinished();
                break;
            case Status.LOAD_FINISHED:
                show();
                setVisibility(View.VISIBLE);
                if (mLoadingIndicatorView != null) {
                    mLoadingIndicatorView.hide();
                }
                notifyDataLoadFinished();
                break;
            // LOADING is the one active status that does not notify the load listener, so it fires
            // once per load, when it ends.
            case Status.LOADING:
                show();
                setVisibility(View.GONE);
                if (mLoadingIndicatorView != null) {
                    mLoadingIndicatorView.showIndicator();
                }
                break;
            case Status.IDLE:
            default:
                break;
        }
    }

    @Override
    public void onRetry() {
        updateStatus(Status.LOADING);
        updateData();
    }

    /**
     * Changes only the content layout; the indicator is a sibling in the root and is unaffected.
     */
    private void setVisibility(int visibility) {
        if (mContentLayout != null) {
            mContentLayout.setVisibility(visibility);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int IDLE = 0;
        int LOADING = 1;
        int LOAD_FINISHED = 2;
        int LOAD_FAILED = 3;
        int EMPTY = 4;
    }

    public OnVisibilityChangedListener getOnVisibilityChangedListener() {
        return mOnVisibilityChangedListener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        mOnVisibilityChangedListener = onVisibilityChangedListener;
    }

    public OnDataLoadListener getOnDataLoadListener() {
        return mOnDataLoadListener;
    }

    public void setOnDataLoadListener(OnDataLoadListener onDataLoadListener) {
        mOnDataLoadListener = onDataLoadListener;
    }

    private void notifyDataLoadFinished() {
        if (mOnDataLoadListener != null) {
            mOnDataLoadListener.onDataLoadFinished(this);
        }
    }

    public boolean isHiddenInitial() {
        return mHiddenInitial;
    }

    public interface OnDataLoadListener {
        void onDataLoadFinished(LaunchPadBaseView launchPadBaseView);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }
}
