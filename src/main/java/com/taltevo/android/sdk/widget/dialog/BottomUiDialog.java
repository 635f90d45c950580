/*
 * Shows a bottom-anchored, single-level list of BottomDialogItem rows under a title bar with a
 * cancel text. The constructor sets up the window and builds the rows through createView, and
 * updateItems rebuilds them from the same list. Every row and the cancel text share one click
 * handler. It always dismisses the dialog first, then, if a listener is set, reports either a
 * cancel or the tapped item after moving the tick icon to that row.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;

public class BottomUiDialog extends Dialog {

    /**
     * Item id that turns a row into a cancel action: tapping it calls onCancel instead of onClick.
     */
    public static final int INDEX_CANCEL = 65536;
    private final Context mContext;
    private TextView mTvTitleMsg;
    private View mSelectView;
    private String mMsg;
    private ArrayList<BottomDialogItem> mItems;
    private BottomUiDialog.OnBottomDialogClickListener mListener;

    public BottomUiDialog(Context context, ArrayList<BottomDialogItem> items) {
        super(context);
        mItems = items;
        mContext = context;
        init();
    }

    public BottomUiDialog(Context context, ArrayList<BottomDialogItem> items, OnBottomDialogClickListener listener) {
        // The views are built before the listener is stored; this works because the click handler
        // reads mListener only when a tap happens.
        this(context, items);
        mListener = listener;
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        this.mListener = listener;
    }

    private MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // Dismissal comes first, so the dialog closes even when no listener is set.
            dismiss();

            if (mListener == null) {
                return;
            }

            if (v.getId() == R.id.tv_title_cancel) {
                mListener.onCancel();
            } else if (v.getTag() != null) {
                BottomDialogItem item = (BottomDialogItem) v.getTag();
                if (item.id == INDEX_CANCEL )
                    mListener.onCancel();
                else {
                    // Only the views change here: the item's isSelect is not touched, so a rebuild
                    // through updateItems places ticks from the items' own flags rather than from
                    // the last tap.
                    if (mSelectView != null)
                        mSelectView.setVisibility(View.GONE);

                    mSelectView = v.findViewById(R.id.iv_picture_dialog_button);
                    mSelectView.setVisibility(View.VISIBLE);
                    mListener.onClick(item);
                }
            }
        }
    };

    public interface OnBottomDialogClickListener {
        public void onClick(BottomDialogItem item);

        public void onCancel();
    }



    private void init() {
        //adjust position
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        onWindowAttributesChanged(lp);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Must precede the setContentView in createView, since window features cannot be requested
        // after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.shape_bg_transparent);

        //adjust animation
        window.setWindowAnimations(R.style.bottom_dialog_anim);
        createView();
    }

    public void setMessage(@StringRes int resId) {
        Resources res = mContext.getResources();
        String text = res.getString(resId);
        setMessage(text);
    }

    public void setMessage(String text) {
        mMsg = text;
        // The text is shown only if Utils.isNullString accepts it. createView does not reapply
        // mMsg, so the text has to be set again after updateItems.
        if (!Utils.isNullString(mMsg) && mTvTitleMsg != null)
            mTvTitleMsg.setText(mMsg);
    }

    public void updateItems() {
        createView();
    }

    private void createView() {
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_bottom_list_ui, null, false);
        // A minimum width far above any screen width makes the content span the full window width.
        rootView.setMinimumWidth(10000);
        setContentView(rootView);

        RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(R.id.item_layout_title);
        mTvTitleMsg = (TextView) rootView.findViewById(R.id.tv_title_msg);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_title_cancel);
        llTitle.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(mOnClickListener);

        LinearLayout layoutItems = (LinearLayout) rootView.findViewById(R.id.item_layout);

        // mItems must not be null. Each row is preceded by a divider, so 3 items add 3 dividers.
        for (int i = 0, count = mItems.size(); i < count; i++) {
            addDividerLine(layoutItems);

            BottomDialogItem item = mItems.get(i);

            View itemView = addButton(layoutItems);
            TextView tvButton = (TextView) itemView.findViewById(R.id.tv_picture_dialog_button);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_picture_dialog_button);
            // 1: action color, 2: dark gray and disabled (the row too, so a tap does nothing),
            // otherwise default color
            switch (item.style) {
                case 1:
                    tvButton.setTextColor(ContextCompat.getColor(mContext, com.taltevo.android.sdk.widget.R.color.sdk_color_016));
                    break;
                case 2:
                    tvButton.setTextAppearance(getContext(), com.taltevo.android.sdk.widget.R.style.Sdk_TextAppearance_Gray_Dark_Normal);
                    tvButton.setEnabled(false);
                    itemView.setEnabled(false);
                    break;
                default:
                    tvButton.setTextColor(Color.parseColor("#494949"));
            }
            // When several items are selected, each one overwrites mSelectView, so the last of
            // them is the one whose tick the next tap hides.
            if (item.isSelect) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.theme_list_tick_icon);
                mSelectView = imageView;
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A string resource id wins over title; if neither is set, the row keeps the text from
            // its layout.
            if (item.textId != 0)
                tvButton.setText(item.textId);
            else if (!TextUtils.isEmpty(item.title))
                tvButton.setText(item.title);

            // The click handler reads the item back from this tag to check for INDEX_CANCEL and to
            // report it.
            itemView.setTag(item);
        }
    }

    private void addDividerLine(LinearLayout layout) {
        View v = View.inflate(getContext(), com.taltevo.android.sdk.R.layout.divider, null);
        layout.addView(v);
    }


    private View addButton(LinearLayout layout) {
        View v = View.inflate(getContext(), R.layout.dialog_bottom_layout, null);
        v.setOnClickListener(mOnClickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fixed row height of 54 dp, converted to pixels by StaticUtils.dpToPixel.
        params.height = StaticUtils.dpToPixel(54);
        layout.addView(v, params);
        return v;
    }

}
