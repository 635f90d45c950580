/*
 * Declares the ChatActivity subcomponent as a child of whichever component includes this module.
 * It lists the five fragment modules whose subcomponents become children of it, so ChatActivity's
 * fragmentInjector can inject those fragments. The builder extends AndroidInjector.Builder, which
 * is seeded with the activity instance being injected.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.ChatActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Holds the subcomponent that injects a ChatActivity; DaggerAppComponent implements it.
 */
@Module(subcomponents = ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.class)
public abstract class ChatActivityModule_ContributesChatActivity {
    /**
     * The class only carries annotations, and the private constructor keeps it from being
     * instantiated.
     */
    private ChatActivityModule_ContributesChatActivity() {
    }

    /**
     * A fragment whose module is missing from this list has no entry in the activity's
     * fragmentInjector, so injecting it fails at run time.
     */
    @Subcomponent(modules = {
            FragmentBuildersModule_ContributesChatFragment.class,
            FragmentBuildersModule_ContributeDetailFragment.class,
            FragmentBuildersModule_ContributeAboutFragment.class,
            FragmentBuildersModule_ContributeSettingFragment.class,
            FragmentBuildersModule_ContributeHttpTestFragment.class})
    public interface ChatActivitySubcomponent extends AndroidInjector<ChatActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatActivity> {
        }
    }
}
