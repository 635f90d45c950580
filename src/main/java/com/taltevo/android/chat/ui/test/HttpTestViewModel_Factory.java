/*
 * Dagger factory that builds a view model from a repository, which it fetches from the wrapped
 * provider at the moment get is called.
 */
package com.taltevo.android.chat.ui.test;

import com.taltevo.android.chat.repository.ping.HttpTestRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpTestViewModel_Factory implements Factory<HttpTestViewModel> {
  private final Provider<HttpTestRepo> httpTestRepoProvider;

  public HttpTestViewModel_Factory(Provider<HttpTestRepo> httpTestRepoProvider) {
    this.httpTestRepoProvider = httpTestRepoProvider;
  }

  @Override
  public HttpTestViewModel get() {
    // Nothing is cached here: each call constructs a fresh view model, and scoping is decided
    // outside this class.
    return new HttpTestViewModel(httpTestRepoProvider.get());
  }

  public static HttpTestViewModel_Factory create(Provider<HttpTestRepo> httpTestRepoProvider) {
    return new HttpTestViewModel_Factory(httpTestRepoProvider);
  }
}
