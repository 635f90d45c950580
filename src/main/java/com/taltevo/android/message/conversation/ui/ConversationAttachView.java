package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The attachment panel under an input bar: pick a picture from the gallery, or (when the items are shown) take a
 * photo. The result comes back to the attached fragment (when there is one) or activity with these request codes.
 */
public class ConversationAttachView extends LinearLayout {
    public static final int REQUEST_CODE_PICK_IMAGE = 101;
    public static final int REQUEST_CODE_TAKE_PHOTO = 102;

    private Activity mActivity;
    private BaseFragment mFragment;
    private EditText mHandleView;
    private final Button mTakePhoto;

    public ConversationAttachView(Context context) {
        super(context);
        Button pickImage = new Button(context);
        pickImage.setText("图片");
        pickImage.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_PICK_IMAGE);
            }
        });
        addView(pickImage);
        mTakePhoto = new Button(context);
        mTakePhoto.setText("拍照");
        mTakePhoto.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_TAKE_PHOTO);
            }
        });
        addView(mTakePhoto);
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void attachFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    /** The text field whose keyboard is closed when an item is picked. */
    public void setHandleView(EditText editText) {
        mHandleView = editText;
    }

    /** Shows or hides the items beyond the picture picker. */
    public void setItemVisibility(boolean visible) {
        mTakePhoto.setVisibility(visible ? VISIBLE : GONE);
    }

    private void start(Intent intent, int requestCode) {
        if (mHandleView != null) {
            mHandleView.clearFocus();
        }
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
