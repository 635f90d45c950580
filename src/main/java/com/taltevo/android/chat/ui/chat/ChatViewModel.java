package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.ViewModel;

/**
 * Placeholder: only the type that ChatMessage takes. The chat helper's ChatViewModel replaces it.
 */
public class ChatViewModel extends ViewModel {
}
