/*
 * Declares the FragmentLaunch subcomponent as a child of the component that lists this module. Its
 * own module nests an injector for the vendor.main SettingsFragment, so FragmentLaunch can inject
 * that fragment.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.base.FragmentLaunch;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a FragmentLaunch; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent.class)
public abstract class FragmentLaunchModule_ContributesFragmentLaunch {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentLaunchModule_ContributesFragmentLaunch() {
    }

    /**
     * The vendor.main SettingsFragment is listed here and is separate from the chat settings
     * fragment under ChatActivity.
     */
    @Subcomponent(modules = {FragmentBuildersModule1_ContributeSettingsFragment.class})
    public interface FragmentLaunchSubcomponent extends AndroidInjector<FragmentLaunch> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FragmentLaunch> {
        }
    }
}
