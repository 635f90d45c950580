/*
 * Passes on the Translation repository's flag telling whether translation is on.
 */
package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import com.taltevo.android.chat.repository.translation.Translation;
import javax.inject.Inject;

/**
 * The chat screen's translation; ViewModelFactory makes it.
 */
public class TranslationViewModel extends ViewModel {
    private final Translation mTranslation;

    @Inject
    public TranslationViewModel(Translation translation) {
        mTranslation = translation;
    }

    /**
     * Returns Translation's LiveData as is, so this view model adds no state of its own.
     */
    public LiveData<Boolean> isTranslationEnable() {
        return mTranslation.isTranslationEnable();
    }
}
