/*
 * Dagger members injector for SettingsFragment. It fetches a ViewModelProvider.Factory from its
 * provider on each injectMembers call and hands it to a static setter, which writes
 * SettingsFragment.mViewModelFactory directly. For that reason the field has to stay non-private
 * and in this package.
 */
package com.taltevo.android.vendor.main.fragment;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A new value is fetched from the provider on every injection and not cached in this injector.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SettingsFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
