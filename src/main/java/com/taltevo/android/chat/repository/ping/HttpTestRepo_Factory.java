/*
 * Each get() builds a new HttpTestRepo from the Context the provider returns; create() only wraps
 * that provider, so nothing is built until get() runs.
 */
package com.taltevo.android.chat.repository.ping;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HttpTestRepo_Factory implements Factory<HttpTestRepo> {
    private final Provider<Context> contextProvider;

    public HttpTestRepo_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public HttpTestRepo get() {
        return new HttpTestRepo(contextProvider.get());
    }

    public static HttpTestRepo_Factory create(Provider<Context> contextProvider) {
        return new HttpTestRepo_Factory(contextProvider);
    }
}
