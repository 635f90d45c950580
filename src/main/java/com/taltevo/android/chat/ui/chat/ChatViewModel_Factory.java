/*
 * Builds a ChatViewModel whenever Dagger asks for one. The seven providers are stored at
 * construction and are not called until get(). Each get() asks every provider for a value and
 * passes the results to the ChatViewModel constructor in the order the fields are declared.
 * Whether two view models share a dependency depends only on what each provider returns; the
 * factory keeps no other state.
 */
package com.taltevo.android.chat.ui.chat;

import android.content.Context;
import com.taltevo.android.chat.repository.Contacts;
import com.taltevo.android.chat.repository.Location;
import com.taltevo.android.chat.repository.Storage;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.personality.Personnality;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
    /**
     * Read again on every get(), not once at construction.
     */
    private final Provider<Context> contextProvider;

    private final Provider<ChatRepo> chatRepoProvider;

    private final Provider<AIUIConfigCenter> configCenterProvider;

    private final Provider<Storage> storageProvider;

    private final Provider<Contacts> contactsProvider;

    private final Provider<Location> locationProvider;

    private final Provider<Personnality> personnalityProvider;

    public ChatViewModel_Factory(Provider<Context> contextProvider, Provider<ChatRepo> chatRepoProvider, Provider<AIUIConfigCenter> configCenterProvider, Provider<Storage> storageProvider, Provider<Contacts> contactsProvider, Provider<Location> locationProvider, Provider<Personnality> personnalityProvider) {
        this.contextProvider = contextProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configCenterProvider = configCenterProvider;
        this.storageProvider = storageProvider;
        this.contactsProvider = contactsProvider;
        this.locationProvider = locationProvider;
        this.personnalityProvider = personnalityProvider;
    }

    @Override
    public ChatViewModel get() {
        // A new ChatViewModel is made on each call, and the argument order must match the
        // ChatViewModel constructor's parameter order.
        return new ChatViewModel(contextProvider.get(), chatRepoProvider.get(), configCenterProvider.get(), storageProvider.get(), contactsProvider.get(), locationProvider.get(), personnalityProvider.get());
    }

    /**
     * Same as calling the constructor; providers are only stored here, so nothing is built until
     * get().
     */
    public static ChatViewModel_Factory create(Provider<Context> contextProvider, Provider<ChatRepo> chatRepoProvider, Provider<AIUIConfigCenter> configCenterProvider, Provider<Storage> storageProvider, Provider<Contacts> contactsProvider, Provider<Location> locationProvider, Provider<Personnality> personnalityProvider) {
        return new ChatViewModel_Factory(contextProvider, chatRepoProvider, configCenterProvider, storageProvider, contactsProvider, locationProvider, personnalityProvider);
    }
}
