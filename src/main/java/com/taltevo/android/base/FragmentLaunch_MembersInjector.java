/*
 * Fills FragmentLaunch's @Inject field. injectMembers takes an injector from the provider on each
 * call and writes it into the instance's fragmentInjector, which is package-visible so this
 * same-package class can assign it directly.
 */
package com.taltevo.android.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FragmentLaunch_MembersInjector implements MembersInjector<FragmentLaunch> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public FragmentLaunch_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<FragmentLaunch> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new FragmentLaunch_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(FragmentLaunch instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * Static, so callers can set the field with an injector they already hold, without a provider.
   */
  public static void injectFragmentInjector(FragmentLaunch instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
