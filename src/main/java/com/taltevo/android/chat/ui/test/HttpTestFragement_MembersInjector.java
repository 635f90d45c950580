/*
 * Dagger members injector that fills the fragment's view-model factory field. create wraps a
 * provider; injectMembers takes one factory from it on each call and passes it to the static
 * setter, which writes the field directly.
 */
package com.taltevo.android.chat.ui.test;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpTestFragement_MembersInjector implements MembersInjector<HttpTestFragement> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public HttpTestFragement_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<HttpTestFragement> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new HttpTestFragement_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HttpTestFragement instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static so a component can set the field without an injector instance; the plain field write
   * means the field cannot be private.
   */
  public static void injectMViewModelFactory(HttpTestFragement instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
