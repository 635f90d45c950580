/*
 * Copies two values into ChatActivity's fields, each one taken from a stored Provider at the time
 * of injection. injectMembers sets the Fragment injector first and then the
 * ViewModelProvider.Factory. The static inject methods each set a single field, so callers can set
 * one field without building this injector. create builds an instance from the two providers.
 */
package com.taltevo.android.chat;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  /**
   * Providers are stored rather than values, so every injectMembers call asks them again; whether
   * that returns a new object depends on how each provider is bound.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public ChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new ChatActivity_MembersInjector(fragmentInjectorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Both get() calls run only here, when injection happens, so neither dependency is resolved
    // while the injector is being built.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, which needs ChatActivity's fragmentInjector and mViewModelFactory
   * to be reachable from this package.
   */
  public static void injectFragmentInjector(
      ChatActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectMViewModelFactory(
      ChatActivity instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
