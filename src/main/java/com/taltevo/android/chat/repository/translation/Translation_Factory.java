/*
 * Supplies Translation objects through Dagger's Factory interface: it holds three providers, and
 * each get call asks every provider for a value and passes the results to the Translation
 * constructor in wrapper, chat repository, config order.
 */
package com.taltevo.android.chat.repository.translation;

import com.taltevo.android.chat.repository.AIUIWrapper;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Translation_Factory implements Factory<Translation> {
  private final Provider<AIUIWrapper> wrapperProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  private final Provider<AIUIConfigCenter> configManagerProvider;

  public Translation_Factory(
      Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider,
      Provider<AIUIConfigCenter> configManagerProvider) {
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public Translation get() {
    // Nothing is cached here, so every call builds a new Translation; whether its dependencies are
    // shared depends on what each provider returns.
    return new Translation(
        wrapperProvider.get(), chatRepoProvider.get(), configManagerProvider.get());
  }

  /**
   * Static alternative to the constructor with the same arguments.
   */
  public static Translation_Factory create(
      Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider,
      Provider<AIUIConfigCenter> configManagerProvider) {
    return new Translation_Factory(wrapperProvider, chatRepoProvider, configManagerProvider);
  }
}
