package com.taltevo.android.chat.ui.detail;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * The detail page of one chat answer. Hosted by ChatActivity, whose injector fills it when it attaches.
 */
public class DetailFragment extends Fragment {
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
