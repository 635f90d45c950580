/*
 * Shows a bottom-anchored menu of up to three levels, each a LinearLayout of rows built from
 * BottomMultistagDialogItem lists. mSelectLayout tracks the level being shown: tapping a row that
 * has sub-items fills and shows the next level, while tapping a leaf dismisses the dialog, resets
 * it to the first level, moves the tick to that row and reports the item. The cancel control
 * closes the dialog from the first level and steps back one level from the deeper ones. All rows
 * and both cancel controls share one click handler, which ignores every tap until a listener is
 * set.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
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
import java.util.List;

public class BottomMultistageDialog extends Dialog {
    public static final int INDEX_CANCEL = 65536;
    private final Context mContext;
    private TextView mTvTitleMsg;
    private TextView mTvCancel;
    private ImageView mIvCancel;


    /**
     * Tick icon and item of the current selection; both are assigned together here and in
     * initLayout, so clearing the old tick can also clear its item's flag.
     */
    private View mSelectView;
    private BottomMultistagDialogItem mSelectItem;
    /**
     * Level currently shown, compared by view id to decide what cancel and sub-item taps do.
     */
    private LinearLayout mSelectLayout;
    /**
     * The three levels in order: index 0 is item_layout, 1 is item_layout_2 and 2 is
     * item_layout_3.
     */
    private List<LinearLayout> mItemLayouts;

    private String mMsg;
    private ArrayList<BottomMultistagDialogItem> mItems;
    private BottomMultistageDialog.OnBottomDialogClickListener mListener;

    private MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // With no listener set, no tap is handled at all, and that includes cancel and moving
            // between levels.
            if (mListener == null) {
                return;
            }

            // Cancel closes the dialog on level one and otherwise goes back one level: from level
            // two to one, and from level three to two.
            if (v.getId() == R.id.tv_title_cancel || v.getId() == R.id.iv_title_cancel) {
                if(mSelectLayout.getId() == R.id.item_layout){
                    dismiss();
                    mListener.onCancel();
                } else if(mSelectLayout.getId() == R.id.item_layout_2){
                        setItemLayoutVisibility(mItemLayouts.get(0), false);
                } else{
                    setItemLayoutVisibility(mItemLayouts.get(1), false);
                }
            } else if (v.getTag() != null) {
                BottomMultistagDialogItem item = (BottomMultistagDialogItem) v.getTag();

                // A row with sub-items opens the next level; on the third level no branch matches,
                // so such a row does nothing.
                if(item.getBottomDialogItems() != null && item.getBottomDialogItems().size() > 0){
                    if(mSelectLayout.getId() == R.id.item_layout){
                        setItemLayoutVisibility(mItemLayouts.get(1), true);
                        // The level is shown before initLayout fills it, and initLayout then
                        // records the same layout as mSelectLayout.
                        initLayout(mItemLayouts.get(1),item.getBottomDialogItems());
                    }else if(mSelectLayout.getId() == R.id.item_layout_2){
                        setItemLayoutVisibility(mItemLayouts.get(2), true);
                        initLayout(mItemLayouts.get(2),item.getBottomDialogItems());
                    }
                }else{
                    // A leaf ends the interaction: the dialog closes and the first level is shown
                    // again, so the next show starts from the top.
                    dismiss();
                    setItemLayoutVisibility(mItemLayouts.get(0), false);

                    // Clears the old tick and its item's flag before marking the new one, so the
                    // select flags follow the latest choice.
                    if (mSelectView != null){
                        mSelectView.setVisibility(View.GONE);
                        mSelectItem.setSelect(false);
                    }
                    item.setSelect(true);

                    mSelectView = v.findViewById(R.id.iv_picture_dialog_button);
                    mSelectView.setVisibility(View.VISIBLE);
                    mSelectItem = item;
                    mListener.onClick(item);
                }
            }
        }
    };

    public void setOnBottomDialogClickListener(BottomMultistageDialog.OnBottomDialogClickListener listener) {
        this.mListener = listener;
    }

    public interface OnBottomDialogClickListener {
        void onClick(BottomMultistagDialogItem item);
        void onCancel();
    }

    /**
     * items must not be null, because createView reads its size right away.
     */
    public BottomMultistageDialog(Context context, ArrayList<BottomMultistagDialogItem> items) {
        super(context);
        mItems = items;
        mContext = context;
        init();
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
        this.setMessage(text);
    }

    /**
     * The text is shown only if Utils.isNullString accepts it. createView does not reapply mMsg,
     * so the text has to be set again after updateItems.
     */
    public void setMessage(String text) {
        this.mMsg = text;
        if (!Utils.isNullString(mMsg) && mTvTitleMsg != null)
            mTvTitleMsg.setText(mMsg);
    }

    /**
     * Rebuilds the whole content view from mItems and returns to the first level; any deeper level
     * that was open is lost.
     */
    public void updateItems() {
        createView();
    }


    /**
     * 显示指定层级的菜单，隐藏其他层级
     * @param layout 要显示的菜单
     * @param isVisible
     */
    private void setItemLayoutVisibility(LinearLayout layout, Boolean isVisible) {
        // Records the layout as the current level and shows only the level whose id matches. It
        // also picks the cancel control: the text on the first level, the image on deeper levels.
        mSelectLayout = layout;
        for (int i = 0, count = mItemLayouts.size(); i < count; i++) {
            LinearLayout linearLayout = mItemLayouts.get(i);
            if (linearLayout.getId() == layout.getId()) {
                linearLayout.setVisibility(View.VISIBLE);
                if(layout.getId() == R.id.item_layout){
                    mTvCancel.setVisibility(View.VISIBLE);
                    mIvCancel.setVisibility(View.GONE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                    mIvCancel.setVisibility(View.VISIBLE);
                }
            }else
                linearLayout.setVisibility(View.GONE);
        }
    }

    private void createView() {
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_bottom_multistage_list_ui, null, false);
        // A minimum width far above any screen width makes the content span the full window width.
        rootView.setMinimumWidth(10000);
        setContentView(rootView);

        RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(R.id.item_layout_title);
        mTvTitleMsg = (TextView) rootView.findViewById(R.id.tv_title_msg);
        mTvCancel = (TextView) rootView.findViewById(R.id.tv_title_cancel);
        mIvCancel = (ImageView) rootView.findViewById(R.id.iv_title_cancel);
        llTitle.setVisibility(View.VISIBLE);
        mTvCancel.setOnClickListener(mOnClickListener);
        mIvCancel.setOnClickListener(mOnClickListener);

        // The order of insertion defines the level indexes used by the click handler.
        mItemLayouts = new ArrayList<LinearLayout>();
        LinearLayout layout1 = (LinearLayout) rootView.findViewById(R.id.item_layout);
        LinearLayout layout2 = (LinearLayout) rootView.findViewById(R.id.item_layout_2);
        LinearLayout layout3 = (LinearLayout) rootView.findViewById(R.id.item_layout_3);
        mItemLayouts.add(layout1);
        mItemLayouts.add(layout2);
        mItemLayouts.add(layout3);

        // Only the first level is filled here; the deeper levels are filled on demand when a row
        // with sub-items is tapped.
        initLayout(layout1,mItems);
    }

    private void initLayout(LinearLayout layout, List<BottomMultistagDialogItem> items){
        //清空Item
        layout.removeAllViews();

        // Each fill makes this layout the current level, which the click handler reads on the next
        // tap.
        this.mSelectLayout = layout;
        for (int i = 0, count = items.size(); i < count; i++) {
            // A divider precedes every row, so 4 items give 4 dividers, the first one above the
            // top row.
            addDividerLine(layout);

            BottomMultistagDialogItem item = items.get(i);

            View itemView = addButton(layout);
            TextView tvButton = (TextView) itemView.findViewById(R.id.tv_picture_dialog_button);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_picture_dialog_button);
            // A selected item shows the tick and becomes the tracked selection.
            if (item.isSelect()){
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.theme_list_tick_icon);
                mSelectView = imageView;
                mSelectItem = item;
            } else {
                imageView.setVisibility(View.GONE);
            }

            // A row with sub-items shows the next arrow in the same image view, replacing the tick
            // if that item is also selected.
            if(item.getBottomDialogItems() != null && item.getBottomDialogItems().size() > 0){
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(com.taltevo.android.sdk.widget.R.drawable.ic_navigation_next);
            }

            // A string resource id wins over title; if neither is set, the row keeps the text from
            // its layout.
            if (item.textId != 0)
                tvButton.setText(item.textId);
            else if (!TextUtils.isEmpty(item.title))
                tvButton.setText(item.title);

            // The click handler reads the item back from this tag to decide between opening a
            // level and reporting a leaf.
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

    private void setSelectAnim(LinearLayout layout, Boolean isSelect, int animDuringTime) {
    }

}
