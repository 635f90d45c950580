/*
 * Declares a subcomponent with no modules of its own that injects DetailFragment. It is reachable
 * only where this module is listed, which is under the ChatActivity subcomponent.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.ui.detail.DetailFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a DetailFragment; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDetailFragment {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentBuildersModule_ContributeDetailFragment() {
    }

    @Subcomponent
    public interface DetailFragmentSubcomponent extends AndroidInjector<DetailFragment> {
        /**
         * The builder is seeded with the DetailFragment instance being injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DetailFragment> {
        }
    }
}
