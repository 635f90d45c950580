/*
 * Fills SettingsFragment's @Inject field with the ViewModelProvider.Factory. It does this when
 * injectMembers runs, which happens during the fragment's onAttach.
 */
package com.taltevo.android.chat.ui.settings;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Same as the constructor.
   */
  public static MembersInjector<SettingsFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The provider is asked at injection time, once per injected fragment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the same package as
   * SettingsFragment.
   */
  public static void injectMViewModelFactory(SettingsFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
