/*
 * Builds a SettingViewModel on demand from one config-center provider.
 */
package com.taltevo.android.chat.ui.settings;

import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
    private final Provider<AIUIConfigCenter> configCenterProvider;

    /**
     * The provider is only stored; it is not called until get().
     */
    public SettingViewModel_Factory(Provider<AIUIConfigCenter> configCenterProvider) {
        this.configCenterProvider = configCenterProvider;
    }

    @Override
    public SettingViewModel get() {
        // Each call creates a new view model around the config center the provider returns.
        return new SettingViewModel(configCenterProvider.get());
    }

    public static SettingViewModel_Factory create(Provider<AIUIConfigCenter> configCenterProvider) {
        return new SettingViewModel_Factory(configCenterProvider);
    }
}
