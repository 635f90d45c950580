/*
 * Holds the AIUIConfigCenter for the settings screen.
 */
package com.taltevo.android.chat.ui.settings;

import android.arch.lifecycle.ViewModel;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import javax.inject.Inject;

/**
 * The voice assistant's settings screen; ViewModelFactory makes it.
 */
public class SettingViewModel extends ViewModel {
    /**
     * Set once by the injected constructor.
     */
    private final AIUIConfigCenter mAIUIConfigCenter;

    @Inject
    public SettingViewModel(AIUIConfigCenter configCenter) {
        mAIUIConfigCenter = configCenter;
    }
}
