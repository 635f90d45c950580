/*
 * A dialog whose whole content is one single-line field: Enter or Done passes the trimmed text to
 * onScanned, which answers the JsContext set by setJsContext and dismisses. Each JsContext gets
 * one answer, because both paths clear the field after use and the dismiss listener cancels only
 * while the field is still set.
 */
package com.taltevo.android.pos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.browser.JsContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waits for a barcode gun (a scanner that types the code and Enter, like a keyboard) and answers
 * the page with {"result": code}; closed without a code, the page gets cancel.
 */
public class ScanDialog extends Dialog {
    private JsContext jsContext;
    private final EditText input;

    public ScanDialog(Context context) {
        super(context);
        setTitle(R.string.jssdk_scan_watcher_title);
        input = new EditText(context);
        input.setId(android.R.id.input);
        input.setHint(R.string.jssdk_scan_watcher_hint);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so Done alone counts, or IME_NULL with an Enter
                // key-down. Returning false for other actions leaves them to default handling.
                boolean enter = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL
                        && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
                if (enter) {
                    onScanned(v.getText().toString().trim());
                }
                return enter;
            }
        });
        setContentView(input);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ScanDialog.this.jsContext != null) {
                    // Closing without a scan, such as by the back key, cancels the page.
                    ScanDialog.this.jsContext.cancel();
                    ScanDialog.this.jsContext = null;
                }
            }
        });
    }

    public ScanDialog setJsContext(JsContext jsContext) {
        this.jsContext = jsContext;
        return this;
    }

    private void onScanned(String code) {
        // A blank scan, or no page to answer, keeps the dialog open.
        if (code.isEmpty() || jsContext == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("result", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsContext.success(result);
        // Cleared before dismiss, because dismiss runs the listener that would otherwise cancel
        // the page just answered.
        jsContext = null;
        dismiss();
    }
}
