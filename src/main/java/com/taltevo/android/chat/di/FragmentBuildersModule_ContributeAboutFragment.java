/*
 * Declares a subcomponent with no modules of its own that injects AboutFragment. It is reachable
 * only where this module is listed, which is under the ChatActivity subcomponent.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.ui.about.AboutFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a AboutFragment; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAboutFragment {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentBuildersModule_ContributeAboutFragment() {
    }

    @Subcomponent
    public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
        /**
         * The builder is seeded with the AboutFragment instance being injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AboutFragment> {
        }
    }
}
