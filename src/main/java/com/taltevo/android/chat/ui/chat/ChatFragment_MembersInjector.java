/*
 * Fills a ChatFragment's mViewModelFactory field. injectMembers takes a new value from the
 * provider on every call and hands it to the static setter, which assigns it directly. The field
 * must be visible within this package for the assignment to compile. A repeated injection replaces
 * the previous factory.
 */
package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public ChatFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new ChatFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ChatFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
