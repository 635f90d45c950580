/*
 * Implements Dagger's MembersInjector for TaltevoApp. It holds a provider of the activity
 * injector, and when injectMembers runs (through the component's inject call in onCreate) it takes
 * a value from the provider and writes it into TaltevoApp's field. The static create and
 * injectDispatchingAndroidInjector methods let the component build this injector or set the field
 * directly.
 */
package com.taltevo.android.app;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets TaltevoApp's injected field directly, which is why that field is not private.
 */
public final class TaltevoApp_MembersInjector implements MembersInjector<TaltevoApp> {
  private final Provider<DispatchingAndroidInjector<Activity>>
      dispatchingAndroidInjectorProvider;

  public TaltevoApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>>
          dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<TaltevoApp> create(
      Provider<DispatchingAndroidInjector<Activity>>
          dispatchingAndroidInjectorProvider) {
    return new TaltevoApp_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(TaltevoApp instance) {
    // get() is called on every injection, so the provider decides whether the same injector
    // instance comes back each time.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      TaltevoApp instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
