/*
 * Declares a subcomponent with no modules of its own that injects ChatFragment. It is reachable
 * only where this module is listed, which is under the ChatActivity subcomponent.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.ui.chat.ChatFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a ChatFragment; DaggerAppComponent implements it.
 */
@Module(subcomponents = FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributesChatFragment {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private FragmentBuildersModule_ContributesChatFragment() {
    }

    @Subcomponent
    public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
        /**
         * The builder is seeded with the ChatFragment instance being injected.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatFragment> {
        }
    }
}
