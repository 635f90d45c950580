/*
 * Makes TTSManager objects from two providers, one for the AIUIWrapper and one for the
 * AIUIConfigCenter. The constructor only stores the providers and calls neither. Both are asked
 * for their objects only when get() runs.
 */
package com.taltevo.android.chat.repository;

import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TTSManager_Factory implements Factory<TTSManager> {
    private final Provider<AIUIWrapper> wrapperProvider;

    private final Provider<AIUIConfigCenter> configCenterProvider;

    public TTSManager_Factory(Provider<AIUIWrapper> wrapperProvider, Provider<AIUIConfigCenter> configCenterProvider) {
        this.wrapperProvider = wrapperProvider;
        this.configCenterProvider = configCenterProvider;
    }

    @Override
    public TTSManager get() {
        // Both providers are asked again on every call, so whether two TTSManagers share a wrapper
        // depends on what the providers return.
        return new TTSManager(wrapperProvider.get(), configCenterProvider.get());
    }

    public static TTSManager_Factory create(Provider<AIUIWrapper> wrapperProvider, Provider<AIUIConfigCenter> configCenterProvider) {
        return new TTSManager_Factory(wrapperProvider, configCenterProvider);
    }
}
