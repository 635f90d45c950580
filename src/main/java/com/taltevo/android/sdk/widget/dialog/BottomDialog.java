package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.List;

/**
 * A list of choices at the bottom of the screen under an optional message, with a cancel button. A tap on a choice
 * closes the dialog and reports the choice.
 */
public class BottomDialog extends Dialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }

    private final TextView mMessage;

    public BottomDialog(Context context, List<BottomDialogItem> items, final OnBottomDialogClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mMessage = row(layout, null);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setVisibility(View.GONE);
        for (final BottomDialogItem item : items) {
            TextView choice = row(layout, item.title != null ? item.title : context.getString(item.textId));
            if (item.style == BottomDialogItem.STYLE_WARNING) {
                choice.setTextColor(Color.RED);
            }
            choice.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(item);
                    }
                }
            });
        }
        row(layout, context.getString(android.R.string.cancel)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView row(LinearLayout layout, String text) {
        TextView row = new TextView(layout.getContext());
        int padding = WidgetUtils.dp2px(layout.getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setMessage(int resId) {
        mMessage.setText(resId);
        mMessage.setVisibility(View.VISIBLE);
    }
}
