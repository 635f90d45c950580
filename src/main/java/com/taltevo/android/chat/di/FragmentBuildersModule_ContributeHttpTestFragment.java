/*
 * Declares a subcomponent with no modules of its own that injects HttpTestFragement. It is
 * reachable only where this module is listed, which is under the ChatActivity subcomponent.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.ui.test.HttpTestFragement;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a HttpTestFragement; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeHttpTestFragment {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentBuildersModule_ContributeHttpTestFragment() {
    }

    @Subcomponent
    public interface HttpTestFragementSubcomponent extends AndroidInjector<HttpTestFragement> {
        /**
         * The builder is seeded with the HttpTestFragement instance being injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HttpTestFragement> {
        }
    }
}
