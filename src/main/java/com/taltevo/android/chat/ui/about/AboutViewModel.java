package com.taltevo.android.chat.ui.about;

import android.arch.lifecycle.ViewModel;
import com.taltevo.android.chat.repository.AIUIWrapper;
import javax.inject.Inject;

/**
 * The about screen of the voice assistant; ViewModelFactory makes it.
 */
public class AboutViewModel extends ViewModel {
    private final AIUIWrapper mAIUIWrapper;

    @Inject
    public AboutViewModel(AIUIWrapper wrapper) {
        mAIUIWrapper = wrapper;
    }
}
