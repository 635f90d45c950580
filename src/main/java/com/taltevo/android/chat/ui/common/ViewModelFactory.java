/*
 * Lets ViewModelProviders build view models through Dagger by looking up a provider keyed by the
 * requested class. If there is no exact key, it falls back to the first entry whose key is a
 * subclass of that class. If nothing matches, it throws.
 */
package com.taltevo.android.chat.ui.common;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Makes the chat's view models from the providers DaggerAppComponent keys by their classes.
 */
@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Maps each view model class to the provider that builds it.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> mCreators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        mCreators = creators;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // An exact match by class comes first.
        Provider<ViewModel> creator = mCreators.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : mCreators.entrySet()) {
                // The first key assignable to the requested class wins; for example, asking for
                // ViewModel.class would match whichever entry the map iterates first.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            // Fails at once for a class that has no provider and no subclass in the map.
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        return (T) creator.get();
    }
}
