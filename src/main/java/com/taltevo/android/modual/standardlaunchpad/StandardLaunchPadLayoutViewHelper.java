/*
 * Wraps a StandardLaunchPadLayoutController whose container goes inside a given
 * ObservableNestedScrollView. It passes the controller's data-finished signal on to its own
 * listener, with the helper as the argument. The two init methods match the controller's two
 * modes. update and getLayoutId do nothing useful before init, and setOnScrollListener needs init
 * first because it uses the container without a null check.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.support.v4.app.FragmentActivity;

import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.volley.vendor.RequestHandler;

public class StandardLaunchPadLayoutViewHelper implements StandardLaunchPadLayoutController.OnDataListener {
    private StandardLaunchPadLayoutController mLaunchPadLayoutController;
    private ObservableNestedScrollView mContentContainer;
    private OnDataListener mOnDataListener;
    /**
     * True between init and destroy.
     */
    private boolean mIsReady = false;

    public StandardLaunchPadLayoutViewHelper() {
    }

    //非定制化
    public void init(FragmentActivity context, ObservableNestedScrollView contentContainer, int launchPadType, String layoutName, RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener listener) {
        mContentContainer = contentContainer;
        mLaunchPadLayoutController = new StandardLaunchPadLayoutController(context, launchPadType, layoutName, requestHandler, listener);
        mLaunchPadLayoutController.setOnDataListener(this);
        // The controller's container becomes a child of the scroll view.
        mContentContainer.addView(mLaunchPadLayoutController.getView());
        mIsReady = true;
    }

    //定制化
    public void init(FragmentActivity context, ObservableNestedScrollView contentContainer, int launchPadType, Long layoutId, RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener listener) {
        mContentContainer = contentContainer;
        mLaunchPadLayoutController = new StandardLaunchPadLayoutController(context, launchPadType, layoutId, requestHandler, listener);
        mLaunchPadLayoutController.setOnDataListener(this);
        mContentContainer.addView(mLaunchPadLayoutController.getView());
        mIsReady = true;
    }

    public Long getLayoutId() {
        if (mLaunchPadLayoutController != null) {
            return mLaunchPadLayoutController.getLayoutId();
        }

        return null;
    }

    public void smoothScrollToTop() {
        if (mContentContainer != null) {
            // Scrolls smoothly back to the top-left corner.
            mContentContainer.smoothScrollTo(0, 0);
        }
    }

    /**
     * Returns false when no controller exists, that is before init or after destroy.
     */
    public boolean update() {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.update();
            return true;
        }
        return false;
    }

    /**
     * After destroy, update returns false and getLayoutId returns null until init runs again. The
     * old view leaves the container, so init can add the new one.
     */
    public void destroy() {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.onDestroy();
            mLaunchPadLayoutController = null;
            mContentContainer.removeAllViews();
            mIsReady = false;
        }
    }

    public boolean isReady() {
        return mIsReady;
    }

    public ObservableNestedScrollView getContentContainer() {
        return mContentContainer;
    }

    public void setOnScrollListener(ObservableNestedScrollView.OnScrollChangedListener listener) {
        mContentContainer.setOnScrollListener(listener);
    }

    public interface OnDataListener {
        void onDataLoadFinished(StandardLaunchPadLayoutViewHelper padLayoutViewHelper);
    }

    public OnDataListener getOnDataListener() {
        return mOnDataListener;
    }

    public void setOnDataListener(OnDataListener listener) {
        mOnDataListener = listener;
    }

    @Override
    public void onDataLoadFinished() {
        if (mOnDataListener != null) {
            mOnDataListener.onDataLoadFinished(this);
        }
    }
}
