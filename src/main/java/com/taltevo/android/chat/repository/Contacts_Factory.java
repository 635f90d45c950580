/*
 * Builds a Contacts from a Context pulled from its provider on each get, keeping no instance of
 * its own.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Contacts_Factory implements Factory<Contacts> {
    private final Provider<Context> contextProvider;

    public Contacts_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Contacts get() {
        // Each call constructs a new Contacts.
        return new Contacts(contextProvider.get());
    }

    public static Contacts_Factory create(Provider<Context> contextProvider) {
        return new Contacts_Factory(contextProvider);
    }
}
