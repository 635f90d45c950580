/*
 * Builds a TranslationViewModel on demand from one provider.
 */
package com.taltevo.android.chat.ui.chat;

import com.taltevo.android.chat.repository.translation.Translation;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TranslationViewModel_Factory implements Factory<TranslationViewModel> {
    private final Provider<Translation> translationProvider;

    /**
     * The provider is only stored here and is first called in get().
     */
    public TranslationViewModel_Factory(Provider<Translation> translationProvider) {
        this.translationProvider = translationProvider;
    }

    @Override
    public TranslationViewModel get() {
        // Each call creates a new view model around whatever Translation the provider returns.
        return new TranslationViewModel(translationProvider.get());
    }

    public static TranslationViewModel_Factory create(Provider<Translation> translationProvider) {
        return new TranslationViewModel_Factory(translationProvider);
    }
}
