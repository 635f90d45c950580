/*
 * Overlays a notice panel on a screen's content and switches between the loading, success, error,
 * empty and network-blocked states. attach places the notice inside a FrameLayout root, on top of
 * the content. Each state method goes through show, which records the state and decides which of
 * the notice, the spinner and the content are visible, based on the message and whether content is
 * attached. When clicked, the notice's button reads the recorded state to choose which Callback
 * method runs.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The state of a screen's content: loading, shown, or a notice over it (error, empty, network blocked) with a
 * button that hands on to the Callback. Content attached with the notice shows itself while it loads; with none
 * (a screen whose pages come later, the club tab), the notice covers the frame with a spinner until loaded.
 */
public class Progress {

    public interface Callback {
        void todoAfterError();

        void todoAfterEmpty();

        void todoAfterNetworkBlocked();
    }

    /**
     * These state codes are stored in mProgress; the button acts only on ERROR, EMPTY and
     * NETWORK_BLOCKED.
     */
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int ERROR = 3;
    public static final int EMPTY = 4;
    public static final int NETWORK_BLOCKED = 5;

    private final Context mContext;
    private final Callback mCallback;
    private final LinearLayout mNotice;
    private final ProgressBar mSpinner;
    private final TextView mMessage;
    private final Button mButton;
    private View mContent;
    /**
     * mProgress is zero until the first state method runs, and zero matches none of the codes.
     */
    private int mProgress;

    public Progress(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        mNotice = new LinearLayout(context);
        mNotice.setId(R.id.progress_notice);
        mNotice.setOrientation(LinearLayout.VERTICAL);
        mNotice.setGravity(Gravity.CENTER);
        mNotice.setBackgroundColor(Color.WHITE);
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(View.GONE);
        mNotice.addView(mSpinner);
        mMessage = new TextView(context);
        mMessage.setId(R.id.progress_message);
        mMessage.setGravity(Gravity.CENTER);
        mNotice.addView(mMessage);
        mButton = new Button(context);
        mButton.setId(R.id.progress_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the button does nothing when clicked, although it can still be
                // visible.
                if (mCallback == null) {
                    return;
                }
                if (mProgress == ERROR) {
                    mCallback.todoAfterError();
                } else if (mProgress == EMPTY) {
                    mCallback.todoAfterEmpty();
                } else if (mProgress == NETWORK_BLOCKED) {
                    mCallback.todoAfterNetworkBlocked();
                }
            }
        });
        mNotice.addView(mButton);
        // The notice stays hidden until a state asks for it.
        mNotice.setVisibility(View.GONE);
    }

    /** Puts the notice over content inside root (moving it there from an earlier root). */
    public void attach(FrameLayout root, View content) {
        mContent = content;
        // Re-adding is skipped when root already holds the notice. A view can have only one
        // parent, so the notice is first removed from any earlier root. Because it is added after
        // the existing children, the FrameLayout draws it over them.
        if (mNotice.getParent() != root) {
            if (mNotice.getParent() != null) {
                ((ViewGroup) mNotice.getParent()).removeView(mNotice);
            }
            // MATCH_PARENT in both directions lets the notice cover the whole root.
            root.addView(mNotice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void loading() {
        show(LOADING, null, null);
    }

    public void loadingSuccess() {
        show(SUCCESS, null, null);
    }

    public void error(int code, String message, String retry) {
        // A null message keeps the notice hidden even in the ERROR state, and a null retry hides
        // the button.
        show(ERROR, message, retry);
    }

    public void networkblocked() {
        // Both strings come from resources, so this state always shows the notice with a button.
        show(NETWORK_BLOCKED, mContext.getString(R.string.progress_network_blocked), mContext.getString(R.string.progress_retry));
    }

    public void loadingSuccessButEmpty() {
        show(EMPTY, mContext.getString(R.string.progress_empty), mContext.getString(R.string.progress_retry));
    }

    public int getProgress() {
        return mProgress;
    }

    private void show(int progress, String message, String button) {
        mProgress = progress;
        // The spinner appears only while loading with no content attached; with content attached,
        // LOADING shows nothing over it.
        boolean spinner = progress == LOADING && mContent == null;
        // The notice shows for any non-null message or for the spinner; for example, SUCCESS
        // passes null and hides it, while EMPTY passes a string and shows it.
        boolean notice = message != null || spinner;
        mNotice.setVisibility(notice ? View.VISIBLE : View.GONE);
        mSpinner.setVisibility(spinner ? View.VISIBLE : View.GONE);
        mMessage.setText(message);
        mButton.setText(button);
        // The button's visibility depends only on whether its text is null.
        mButton.setVisibility(button == null ? View.GONE : View.VISIBLE);
        if (mContent != null) {
            // The content is hidden exactly while the notice shows, so the two never appear
            // together once content is attached.
            mContent.setVisibility(notice ? View.GONE : View.VISIBLE);
        }
    }
}
