/*
 * Gives the chat screen its stored messages and two write actions, each passed straight to
 * ChatRepo. Reading returns the repository's LiveData. Deleting and adding are queued on
 * ChatRepo's single disk executor, so they return before the database changes and run in the order
 * they were called. The other injected collaborators are only stored by the constructor.
 */
package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import com.taltevo.android.chat.repository.Contacts;
import com.taltevo.android.chat.repository.Location;
import com.taltevo.android.chat.repository.Storage;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.chat.RawMessage;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.personality.Personnality;
import java.util.List;

import javax.inject.Inject;

/**
 * The chat screen's messages; ViewModelFactory makes it.
 */
public class ChatViewModel extends ViewModel {
    private final Context mContext;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mAIUIConfigCenter;
    private final Storage mStorage;
    private final Contacts mContacts;
    private final Location mLocation;
    private final Personnality mPersonnality;

    @Inject
    public ChatViewModel(Context context, ChatRepo chatRepo, AIUIConfigCenter configCenter, Storage storage, Contacts contacts, Location location, Personnality personnality) {
        mContext = context;
        mChatRepo = chatRepo;
        mAIUIConfigCenter = configCenter;
        mStorage = storage;
        mContacts = contacts;
        mLocation = location;
        mPersonnality = personnality;
    }

    public LiveData<List<RawMessage>> getInteractMessages() {
        // Returns the same LiveData ChatRepo gets from MessageDao, so the screen observes messages
        // however they were added, including VoiceManager's.
        return mChatRepo.getInteractMessages();
    }

    /** Forgets the conversation (on logging out). */
    public void deleteAllMessages() {
        // Queued behind any adds already waiting on the disk executor, and ahead of later ones.
        mChatRepo.deleteAllMessages();
    }

    /** Shows a text as if the engine had answered it (e.g. a tip about denied permissions). */
    public void fakeAIUIResult(int responseTime, String sub, String text) {
        // Stored through addAIUIText as an assistant text message, with the int response time
        // widened to long and a new key from nextTimestamp. Unlike an engine answer in
        // VoiceManager, it is neither spoken nor played.
        mChatRepo.addAIUIText(text, responseTime);
    }
}
