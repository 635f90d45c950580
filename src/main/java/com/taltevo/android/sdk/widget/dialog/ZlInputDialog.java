package com.taltevo.android.sdk.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * A dialog with one text field and up to two buttons.
 */
public class ZlInputDialog {

    public interface OnButtonClickListener {
        void onClick(ZlInputDialog dialog, int which);
    }

    private final AlertDialog.Builder mBuilder;
    private final EditText mEditText;
    private final int mMaxLength;

    /**
     * @param cancelable whether back and outside taps close it
     * @param maxLength  the most characters the field takes
     * @param singleLine whether the field is one line
     */
    public ZlInputDialog(Context context, String title, String hint, String content, boolean cancelable,
                         int maxLength, boolean singleLine) {
        mMaxLength = maxLength;
        mEditText = new EditText(context);
        mEditText.setHint(hint);
        mEditText.setText(content);
        mEditText.setSingleLine(singleLine);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        mBuilder = new AlertDialog.Builder(context).setTitle(title).setView(mEditText).setCancelable(cancelable);
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    /** With true the field takes a decimal amount with at most two places. */
    public void setDecimalPoint(boolean decimalPoint) {
        mEditText.setFilters(decimalPoint ? new InputFilter[]{new InputFilter.LengthFilter(mMaxLength), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }} : new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
    }

    public void setNegativeButton(String text, OnButtonClickListener listener) {
        mBuilder.setNegativeButton(text, wrap(listener));
    }

    public void setPositiveButton(String text, OnButtonClickListener listener) {
        mBuilder.setPositiveButton(text, wrap(listener));
    }

    public void show() {
        mBuilder.show();
    }

    public String getContent() {
        return mEditText.getText().toString();
    }

    private DialogInterface.OnClickListener wrap(final OnButtonClickListener listener) {
        return listener == null ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(ZlInputDialog.this, which);
            }
        };
    }
}
