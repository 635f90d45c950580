/*
 * Shows a bottom-anchored dialog that stacks one horizontal, scrollable row of image-and-text
 * items per Column, each with an optional title and with dividers between rows, plus a cancel
 * button. The constructors that take data store the columns and the listener before calling
 * initDialog, which sets up the window and builds every row once. Later calls to setmData only
 * replace the field, so they do not change what is shown. Each row's adapter gets this dialog and
 * the shared listener, while the cancel button reports CODE_CANCEL and then dismisses.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.adapter.ImgtxtAdapter;
import com.taltevo.android.sdk.widget.dialog.model.Column;

import java.util.ArrayList;
import java.util.List;

public class BottomGridDialog extends Dialog {

    /**
     * Value passed to BottomGridItemClickListener.onClick for a cancel tap; a listener can only
     * tell cancel apart from an item if no item uses -100 as its id.
     */
    public static final int CODE_CANCEL = -100;
    private ArrayList<Column> mData;

    private BottomGridItemClickListener mBottomGridItemClickListener;

    /**
     * Runs none of the setup in initDialog, so no rows, cancel button, bottom gravity or animation
     * are applied.
     */
    public BottomGridDialog(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and sets no listener, so item adapters
     * get a null listener and cancel only dismisses.
     */
    public BottomGridDialog(Context context, ArrayList<Column> data) {
        super(context);
        this.mData = data;
        initDialog(context);
    }

    public BottomGridDialog(Context context, List<Column> data, BottomGridItemClickListener listener) {
        super(context);
        // Copies the list so later edits to the caller's list cannot alter this one; a null list
        // stays null and yields a dialog with only the cancel button.
        this.mData = data == null ? null : new ArrayList<>(data);
        this.mBottomGridItemClickListener = listener;
        initDialog(context);
    }

    public ArrayList<Column> getmData() {
        return mData;
    }

    public void setmData(ArrayList<Column> mData) {
        this.mData = mData;
    }

    public void setmBottomGridItemClickListener(BottomGridItemClickListener mBottomGridItemClickListener) {
        this.mBottomGridItemClickListener = mBottomGridItemClickListener;
    }

    private void initDialog(Context context) {
        //adjust position
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        onWindowAttributesChanged(lp);

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // requestFeature must run before setContentView below, because Android refuses feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //adjust animation
        window.setWindowAnimations(R.style.bottom_dialog_anim);


        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_bottom_grid, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        // A minimum width far above any screen width makes the layout fill the whole window width
        // instead of wrapping its content.
        layout.setMinimumWidth(10000);
        setContentView(layout);

        LinearLayout linearLayoutContent = (LinearLayout) layout.findViewById(com.taltevo.android.sdk.R.id.layout_content);
        TextView textViewCancel = (TextView) layout.findViewById(R.id.btn_share_cancel);
        if(mData != null && mData.size() > 0){
            for (int index = 0;index < mData.size();index ++){
                //add column
                LinearLayout layoutColumn = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_bottom_grid_column, null, false);
                RecyclerView recyclerView = (RecyclerView) layoutColumn.findViewById(R.id.recycler_view);
                TextView textViewTitle = (TextView) layoutColumn.findViewById(com.taltevo.android.sdk.R.id.tv_title);

                // Each column gets its own adapter over its own items, and all of them share this
                // dialog and the same listener.
                ImgtxtAdapter imgtxtAdapter = new ImgtxtAdapter(this, mData.get(index).getItems(),mBottomGridItemClickListener);
                recyclerView.setAdapter(imgtxtAdapter);
                //horizontal list
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                // A null or empty title hides the title view, so the row starts directly with its
                // items.
                if(TextUtils.isEmpty(mData.get(index).getTitle())){
                    textViewTitle.setVisibility(View.GONE);
                }else{
                    textViewTitle.setVisibility(View.VISIBLE);
                    textViewTitle.setText(mData.get(index).getTitle());
                }
                linearLayoutContent.addView(layoutColumn);
                //add divider
                if(index != mData.size() -1){
                    View view = View.inflate(getContext(), com.taltevo.android.sdk.R.layout.divider, null);
                    linearLayoutContent.addView(view);
                }
            }
        }
        textViewCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The listener receives CODE_CANCEL (-100) instead of an item id. The dialog is
                // dismissed whether or not a listener is set.
                if(mBottomGridItemClickListener != null){
                    mBottomGridItemClickListener.onClick(CODE_CANCEL);
                }
                BottomGridDialog.this.dismiss();
            }
        });

    }

    private void shareNotifier(int msgCode, String channel, int channelId) {
        // Sends msgCode under share_id_key, channel under key_channel and channelId under
        // share_status_key; LocalBroadcastManager delivers it only to receivers registered inside
        // this app process.
        Intent intent = new Intent("com.taltevo.android.jinmao.localaction.wx_share");
        intent.putExtra("share_id_key", msgCode);
        intent.putExtra("key_channel", channel);
        intent.putExtra("share_status_key", channelId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Receives the clicked item's id, or CODE_CANCEL when the cancel button is pressed.
     */
    public interface BottomGridItemClickListener{
        void onClick(int id);
    }

}
