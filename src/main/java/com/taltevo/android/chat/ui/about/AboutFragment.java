package com.taltevo.android.chat.ui.about;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * The voice assistant's about screen. Hosted by ChatActivity, whose injector fills it when it attaches.
 */
public class AboutFragment extends Fragment {
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
