/*
 * Each get() builds a new AboutViewModel around the AIUIWrapper the provider returns; create()
 * only wraps the provider, so no wrapper is requested until get() runs.
 */
package com.taltevo.android.chat.ui.about;

import com.taltevo.android.chat.repository.AIUIWrapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
    private final Provider<AIUIWrapper> wrapperProvider;

    public AboutViewModel_Factory(Provider<AIUIWrapper> wrapperProvider) {
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public AboutViewModel get() {
        return new AboutViewModel(wrapperProvider.get());
    }

    public static AboutViewModel_Factory create(Provider<AIUIWrapper> wrapperProvider) {
        return new AboutViewModel_Factory(wrapperProvider);
    }
}
