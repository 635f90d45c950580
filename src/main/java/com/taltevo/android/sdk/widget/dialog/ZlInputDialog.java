/*
 * Shows a title-less dialog, built from a layout resource, with a title, one text field and two
 * buttons that stay hidden until a set*Button call shows them. The constructor fills the field and
 * installs its input filters, and setDecimalPoint rebuilds those filters. Each button click runs
 * its listener before dismissing, so the listener can still read getContent().
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A dialog asking for one line of text: a title, a field (hint, first content, at most maxLength
 * characters) and two buttons. Each button closes the dialog after its listener ran; the positive
 * one hears DialogInterface.BUTTON_POSITIVE, the negative one BUTTON_NEGATIVE.
 */
public class ZlInputDialog extends Dialog {

    private final EditText mEditText;
    private final Button mNegative;
    private final Button mPositive;
    private final int mMaxLength;
    private boolean mDecimalPoint;

    public interface OnButtonClickListener {
        void onClick(ZlInputDialog dialog, int which);
    }

    public ZlInputDialog(Context context, String title, String hint, String content, boolean singleLine, int maxLength,
                         boolean cancelable) {
        super(context);
        // The window feature has to be requested before setContentView; the platform refuses it
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zl_input);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        mEditText = (EditText) findViewById(R.id.et_input_content);
        mNegative = (Button) findViewById(R.id.btn_input_negative);
        mPositive = (Button) findViewById(R.id.btn_input_positive);
        mMaxLength = maxLength;
        mEditText.setHint(hint);
        mEditText.setSingleLine(singleLine);
        // The filters are installed before the first text is set, so content longer than maxLength
        // is cut to maxLength.
        applyFilters();
        if (content != null) {
            mEditText.setText(content);
            // Puts the cursor after the given text.
            mEditText.setSelection(mEditText.length());
        }
        // Both buttons start hidden; a dialog with no set*Button call shows no buttons at all.
        mNegative.setVisibility(View.GONE);
        mPositive.setVisibility(View.GONE);
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    /** With true, the text is a number with at most two digits after its point. */
    public void setDecimalPoint(boolean decimalPoint) {
        mDecimalPoint = decimalPoint;
        // setFilters replaces the whole array, so applyFilters rebuilds the length filter along
        // with the decimal one, and false brings back the length filter alone. Text already in the
        // field is not checked again.
        applyFilters();
    }

    public String getContent() {
        return mEditText.getText().toString();
    }

    public void setNegativeButton(String text, OnButtonClickListener listener) {
        setButton(mNegative, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setPositiveButton(String text, OnButtonClickListener listener) {
        setButton(mPositive, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    private void setButton(Button button, String text, final OnButtonClickListener listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ZlInputDialog.this, which);
                }
                // The dialog closes after the listener has run, and it closes even when no
                // listener was given.
                dismiss();
            }
        });
    }

    private void applyFilters() {
        // A maxLength of 0 or less means no limit.
        InputFilter length = new InputFilter.LengthFilter(mMaxLength > 0 ? mMaxLength : Integer.MAX_VALUE);
        if (!mDecimalPoint) {
            mEditText.setFilters(new InputFilter[]{length});
            return;
        }
        mEditText.setFilters(new InputFilter[]{length, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would read after the edit: dest up to dstart, then the
                // new characters, then dest from dend. Example: dest "12.3" with the cursor at the
                // end and "4" typed gives "12.34", which passes; a further "5" would give
                // "12.345", which fails.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Returning null keeps the edit and "" drops the inserted characters. The pattern
                // is digits, then optionally a point and at most two digits, so "", ".", "5." and
                // "0.25" pass, while "1.2.3" and "-1" fail.
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }
}
