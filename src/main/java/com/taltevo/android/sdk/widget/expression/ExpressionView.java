/*
 * A five-column grid of fixed emoji strings, each shown with the platform's simple list item
 * layout. Taps go to whichever EditText setHandleEditTextView last registered, and before that
 * call they do nothing. show and hide only toggle visibility. updateLayoutHeight sizes the grid
 * from SmileyUtils' keyboard estimate.
 */
package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;

/**
 * The emoji panel: a tap on an emoji types it into the handled text field at the cursor.
 */
public class ExpressionView extends GridView {
    private static final String[] EMOJIS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D",
            "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF89", "\u2764\uFE0F"};

    private EditText mEditText;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(5);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJIS));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText != null) {
                    // A selection offset is -1 when the field has no cursor, so it is clamped to
                    // 0. min and max put a backward selection in order: a selection from 5 back to
                    // 2 is replaced over characters 2 to 5. With text selected, the emoji takes
                    // its place.
                    int start = Math.max(mEditText.getSelectionStart(), 0);
                    int end = Math.max(mEditText.getSelectionEnd(), 0);
                    mEditText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJIS[position]);
                }
            }
        });
    }

    /** Makes the panel as tall as the soft keyboard. */
    public void updateLayoutHeight() {
        // Changes nothing unless the view has an Activity context and already has layout params.
        if (getContext() instanceof Activity && getLayoutParams() != null) {
            getLayoutParams().height = SmileyUtils.getKeyboardHeight((Activity) getContext());
            // Setting the same params again makes the view lay out anew at the new height.
            setLayoutParams(getLayoutParams());
        }
    }

    public void setHandleEditTextView(EditText editText) {
        mEditText = editText;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
