/*
 * Stacks a spinner and a retry message in one frame. showIndicator and showMsg each make the frame
 * visible and show exactly one of the two children, and hide takes the whole frame out of the
 * layout. The frame starts hidden.
 */
package com.taltevo.android.modual.launchpad.view;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/** A widget's loading spinner, or its "failed, tap to retry" message. */
public class LoadingIndicatorView {

    public interface OnRetryListener {
        void onRetry();
    }

    private final FrameLayout mView;
    private final ProgressBar mProgressBar;
    private final TextView mMsg;
    private OnRetryListener mOnRetryListener;

    public LoadingIndicatorView(FragmentActivity activity) {
        mView = new FrameLayout(activity);
        // Keeps the frame at least one default text-view height, whichever child is showing.
        mView.setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.default_textview_height));
        mProgressBar = new ProgressBar(activity);
        mView.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMsg = new TextView(activity);
        mMsg.setId(R.id.launchpad_retry);
        mMsg.setGravity(Gravity.CENTER);
        mMsg.setText(R.string.launchpad_load_failed_retry);
        mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry listener may be set late or never; a tap with no listener does
                // nothing.
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            }
        });
        mView.addView(mMsg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until a show call, so a new indicator takes no room.
        hide();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public View getView() {
        return mView;
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the indicator takes no layout space.
        mView.setVisibility(View.GONE);
    }

    public void showIndicator() {
        mView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mMsg.setVisibility(View.GONE);
    }

    public void showMsg() {
        mView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mMsg.setVisibility(View.VISIBLE);
    }
}
