/*
 * Declares a subcomponent with no modules of its own that injects the SettingsFragment from
 * vendor.main.fragment. It is reachable only where this module is listed, which is under the
 * FragmentLaunch subcomponent.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.vendor.main.fragment.SettingsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a SettingsFragment; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule1_ContributeSettingsFragment {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentBuildersModule1_ContributeSettingsFragment() {
    }

    /**
     * This nested name matches the chat settings one, but the outer classes differ, so the two do
     * not clash.
     */
    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }
}
