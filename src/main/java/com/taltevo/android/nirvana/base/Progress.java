package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page's loading state laid over its content: a spinner while loading, a message with a retry button when the
 * network is blocked or the load failed (the Callback retries), nothing once loaded.
 */
public class Progress {

    public interface Callback {
        void todoAfterNetworkBlocked();

        void todoAfterError();

        void todoAfterEmpty();
    }

    private final Callback mCallback;
    private final LinearLayout mView;
    private final ProgressBar mProgressBar;
    private final ImageView mImage;
    private final TextView mMessage;
    private final Button mButton;
    private View mContent;

    public Progress(Context context, Callback callback) {
        mCallback = callback;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER);
        mView.setClickable(true);
        mProgressBar = new ProgressBar(context);
        mImage = new ImageView(context);
        mMessage = new TextView(context);
        mButton = new Button(context);
        mView.addView(mProgressBar);
        mView.addView(mImage);
        mView.addView(mMessage);
        mView.addView(mButton);
    }

    /** Lays the progress view over the parent; content (may be null) is hidden until loaded. */
    public void attach(ViewGroup parent, View content) {
        mContent = content;
        parent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loading() {
        show(true, 0, null, null, null);
    }

    public void loadingSuccess() {
        mView.setVisibility(View.GONE);
        if (mContent != null) {
            mContent.setVisibility(View.VISIBLE);
        }
    }

    public void networkblocked() {
        show(false, 0, "网络不可用", "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.todoAfterNetworkBlocked();
            }
        });
    }

    public void error(int drawableRes, String msg, String buttonText) {
        show(false, drawableRes, msg, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.todoAfterError();
            }
        });
    }

    private void show(boolean loading, int drawableRes, String msg, String buttonText, View.OnClickListener retry) {
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
        if (mContent != null) {
            mContent.setVisibility(View.GONE);
        }
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mImage.setVisibility(drawableRes != 0 ? View.VISIBLE : View.GONE);
        if (drawableRes != 0) {
            mImage.setImageResource(drawableRes);
        }
        mMessage.setVisibility(msg != null ? View.VISIBLE : View.GONE);
        mMessage.setText(msg);
        mButton.setVisibility(buttonText != null ? View.VISIBLE : View.GONE);
        mButton.setText(buttonText);
        mButton.setOnClickListener(retry);
    }
}
