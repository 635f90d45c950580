package com.taltevo.android.chat.ui.chat.adapter;

import com.taltevo.android.chat.model.ChatMessage;

/**
 * Told when a chat row's bubble or text is tapped (chat_item's handler).
 */
public interface ItemListener {
    void onMessageClick(ChatMessage message);
}
