/*
 * Thin subclass of BubbleLayout that adds two chat-named setters for bubble color and arrow
 * direction, while all drawing stays in the parent.
 */
package com.taltevo.android.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;

public class ChatBubbleLayout extends BubbleLayout {
    /**
     * Each constructor only forwards to the matching parent constructor, so XML inflation and
     * style attributes are handled by BubbleLayout.
     */
    public ChatBubbleLayout(Context context) {
        super(context);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChatBubbleColor(int bubbleColorFrom) {
        setBubbleColor(bubbleColorFrom);
    }

    public void setChatArrowDirection(ArrowDirection arrowDirection) {
        setArrowDirection(arrowDirection);
    }
}
