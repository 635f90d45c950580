/*
 * Wraps a content view in a FrameLayout that stacks, in order, the content, a centred progress bar
 * and a full-size notice text. updateUIStatus makes exactly one of these visible for each scene.
 * The content is moved into the wrapper, so callers must place getView() where the content used to
 * be. A new wrapper starts in LOADING_SUCCESS, with the content showing.
 */
package com.taltevo.android.vendor.main.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Wraps a screen's content with its loading, empty and failed states; a tap on the failed (or empty) notice asks
 * the listener to retry.
 */
public class UiSceneView {

    /**
     * LOADING shows the spinner, LOADING_SUCCESS shows the content, and LOADING_FAILED and EMPTY
     * both show the notice with different texts.
     */
    public enum UiScene {
        LOADING, LOADING_SUCCESS, LOADING_FAILED, EMPTY
    }

    public interface OnUiSceneRetryListener {
        void onUiSceneRetry();
    }

    private final FrameLayout mView;
    private final View mContent;
    private final ProgressBar mLoading;
    private final TextView mNotice;
    private OnUiSceneRetryListener mOnRetryListener;
    private UiScene mScene;

    public UiSceneView(Activity activity, View content) {
        mContent = content;
        mView = new FrameLayout(activity);
        // A view can have only one parent, and addView would throw IllegalStateException if the
        // content were still attached elsewhere.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(activity);
        mView.addView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mNotice = new TextView(activity);
        mNotice.setId(R.id.ui_scene_notice);
        mNotice.setGravity(Gravity.CENTER);
        // The tap asks for a retry in both the failed and empty scenes, since the scene is not
        // checked; with no listener set, the tap does nothing.
        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onUiSceneRetry();
                }
            }
        });
        // The notice is added last, so it draws above the content and the spinner.
        mView.addView(mNotice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Starting in LOADING_SUCCESS keeps the content visible as soon as it is wrapped, until a
        // caller picks another scene.
        updateUIStatus(UiScene.LOADING_SUCCESS);
    }

    public View getView() {
        return mView;
    }

    public UiScene getUiScene() {
        return mScene;
    }

    public void setOnRetryListener(OnUiSceneRetryListener listener) {
        mOnRetryListener = listener;
    }

    public void updateUIStatus(UiScene scene) {
        // The scene is stored for getUiScene before the views change.
        mScene = scene;
        mLoading.setVisibility(scene == UiScene.LOADING ? View.VISIBLE : View.GONE);
        mContent.setVisibility(scene == UiScene.LOADING_SUCCESS ? View.VISIBLE : View.GONE);
        mNotice.setVisibility(scene == UiScene.LOADING_FAILED || scene == UiScene.EMPTY ? View.VISIBLE : View.GONE);
        // Text is set only for the two notice scenes; in other scenes the notice keeps its last
        // text but is hidden.
        if (scene == UiScene.LOADING_FAILED) {
            mNotice.setText(R.string.launchpad_load_failed_retry);
        } else if (scene == UiScene.EMPTY) {
            mNotice.setText(R.string.progress_empty);
        }
    }
}
