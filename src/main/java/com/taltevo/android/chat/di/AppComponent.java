/*
 * Declares the root Dagger component. Its builder takes the Application as a bound instance, from
 * which AppModule derives the Context, the database and the player, and inject fills TaltevoApp's
 * fields. The listed modules add Android support injection and the subcomponents for ChatActivity
 * and FragmentLaunch.
 */
package com.taltevo.android.chat.di;

import android.app.Application;

import com.taltevo.android.app.TaltevoApp;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * The app's object graph (DaggerAppComponent): the chat's objects and the injectors of ChatActivity
 * and FragmentLaunch.
 */
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppModule.class,
        ChatActivityModule_ContributesChatActivity.class,
        FragmentLaunchModule_ContributesFragmentLaunch.class})
public interface AppComponent {

    // The Application given here is the graph's only bound instance and must be set before build.
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

    void inject(TaltevoApp app);
}
