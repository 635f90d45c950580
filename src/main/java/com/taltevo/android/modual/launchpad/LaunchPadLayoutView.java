/*
 * A compound LinearLayout that hosts a launch-pad page built by a LaunchPadLayoutController.
 * Construction inflates a fixed layout holding a header row, a scrolling content area and a bottom
 * row. initLaunchPadLayoutView must then be called once: it builds the controller, places the
 * controller's main view in the scroll area and its footer in the bottom row, and starts the first
 * update. The controller reports back through two callbacks: a message code that can scroll the
 * content to the top, and a load-finished signal that is passed on to an outer OnDataListener.
 * destroy undoes the initialisation so that it can be run again.
 */
package com.taltevo.android.modual.launchpad;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;

public class LaunchPadLayoutView extends LinearLayout implements LaunchPadLayoutController.OnDataListener, LaunchPadLayoutController.OnHandleListener{

    /**
     * Passed to the controller in place of the given layout name whenever Utils.isNullString
     * rejects that name; mLayoutName itself keeps whatever the caller supplied.
     */
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";

    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private String mItemLocation = "";

    private LinearLayout mHeaderContainer;
    private ObservableScrollView mContentContainer;
    private LinearLayout mBottomContainer;

    private LaunchPadLayoutController mLaunchPadLayoutController;

    /**
     * Becomes true only at the very end of initLaunchPadLayoutView, after the controller's first
     * update has been started, and returns to false in destroy.
     */
    private boolean mIsReady = false;

    public LaunchPadLayoutView(Context context) {
        super(context);
        init();
    }

    public LaunchPadLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaunchPadLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. It inflates the layout with this view as parent and caches
     * the three containers, which setOnScrollListener and initLaunchPadLayoutView use without a
     * null check.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_launchpad_layout, this);

        mHeaderContainer = (LinearLayout) findViewById(R.id.header_container);
        mContentContainer = (ObservableScrollView) findViewById(R.id.content_container);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
    }

    /**
     * 在使用LaunchPadLayout前必须调用此方法进行初始化。
     */
    public void initLaunchPadLayoutView(FragmentActivity fragmentActivity, String layoutName, String itemLocation, RequestHandler requestHandler, LaunchPadLayoutController.OnLayoutListener onLayoutListener){
        mLayoutName = layoutName;
        mItemLocation = itemLocation;

        mLaunchPadLayoutController = new LaunchPadLayoutController(fragmentActivity, requestHandler, Utils.isNullString(mLayoutName)? LAYOUT_NAME_DEFAULT : mLayoutName, mItemLocation, onLayoutListener);
        // Both listeners are registered before update is called, so callbacks raised by the first
        // update already reach this view.
        mLaunchPadLayoutController.setOnHandleListener(this);
        mLaunchPadLayoutController.setOnDataListener(this);

        // Either controller view may be null; in that case its container is simply left empty.
        if (mLaunchPadLayoutController.getView() != null) {
            mContentContainer.addView(mLaunchPadLayoutController.getView());
        }
        if (mLaunchPadLayoutController.getFootView() != null) {
            mBottomContainer.addView(mLaunchPadLayoutController.getFootView());
        }
        mLaunchPadLayoutController.update();
        mIsReady = true;
    }

    public void loadOptionMenus(Menu menu) {
        if(mLaunchPadLayoutController != null){
            mLaunchPadLayoutController.loadOptionMenus(menu);
        }
    }

    public void smoothScrollToTop() {
        if(mContentContainer != null){
            mContentContainer.smoothScrollTo(0, 0);
        }
    }

    public void update(){
        if(mLaunchPadLayoutController != null){
            mLaunchPadLayoutController.update();
        }
    }

    /**
     * Once the controller is dropped, update, loadOptionMenus and a repeated destroy do nothing
     * until the view is initialised again. The controller's views leave the containers, so the
     * next initialisation can add its own.
     */
    public void destroy(){
        if(mLaunchPadLayoutController != null){
            mLaunchPadLayoutController.onDestroy();
            mLaunchPadLayoutController = null;
            mContentContainer.removeAllViews();
            mBottomContainer.removeAllViews();
            mIsReady = false;
        }
    }

    /**
     * Only code 1 is acted on; any other code is ignored.
     */
    @Override
    public void onHandleMessage(int code) {
        // 1: scroll the content back to the top
        if(code == 1){
            smoothScrollToTop();
        }
    }

    public boolean isReady(){
        return mIsReady;
    }

    //-----------------一些get，set的方法----------

    public LinearLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    public ObservableScrollView getContentContainer() {
        return mContentContainer;
    }

    public LinearLayout getBottomContainer() {
        return mBottomContainer;
    }

    /**
     * Goes straight to the content container, so it works before initialisation. It also stays in
     * place after destroy, because destroy removes only the container's children.
     */
    public void setOnScrollListener(ObservableScrollView.OnScrollChangedListener onScrollListener) {
        mContentContainer.setOnScrollListener(onScrollListener);
    }

    /**
     * The outer callback, separate from the controller's OnDataListener that this view implements.
     * It passes this view along, so one listener can tell several launch-pad layouts apart.
     */
    public interface OnDataListener {
        void onDataLoadFinished(LaunchPadLayoutView launchPadLayoutView);
    }

    private OnDataListener mOnDataListener;

    public OnDataListener getOnDataListener() {
        return mOnDataListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }

    /**
     * Relays the controller's load-finished signal; nothing happens if no outer listener has been
     * set.
     */
    @Override
    public void onDataLoadFinished() {
        if(mOnDataListener!=null){
            mOnDataListener.onDataLoadFinished(this);
        }
    }
}
