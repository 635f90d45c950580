/*
 * Declares a subcomponent with no modules of its own that injects the chat's SettingsFragment from
 * chat.ui.settings. It is reachable only where this module is listed, which is under the
 * ChatActivity subcomponent.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.ui.settings.SettingsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a SettingsFragment; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSettingFragment {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentBuildersModule_ContributeSettingFragment() {
    }

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        /**
         * The builder is seeded with the SettingsFragment instance being injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }
}
