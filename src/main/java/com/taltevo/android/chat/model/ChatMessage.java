package com.taltevo.android.chat.model;

import android.support.v4.app.Fragment;

import com.taltevo.android.chat.repository.chat.RawMessage;
import com.taltevo.android.chat.ui.chat.ChatViewModel;
import com.taltevo.android.chat.ui.chat.PlayerViewModel;

/**
 * One row of the chat list (chat_item's msg): the stored message and the text the row shows.
 * ChatFragment makes one for each stored message and drops those whose text is empty; editing a
 * message swaps in the edited one (setMsgImpl).
 */
public class ChatMessage {
    private RawMessage mMessage;

    public ChatMessage(RawMessage message, Fragment fragment, ChatViewModel viewModel, PlayerViewModel player) {
        mMessage = message;
    }

    public RawMessage getMessage() {
        return mMessage;
    }

    public void setMsgImpl(RawMessage message) {
        mMessage = message;
    }

    /** The message's text; empty when it has none. */
    public String getDisplayText() {
        return mMessage.cacheContent == null ? "" : mMessage.cacheContent;
    }
}
