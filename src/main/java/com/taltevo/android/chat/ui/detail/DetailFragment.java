/*
 * Shows one detail string in a plain TextView. newInstance puts the string in the arguments bundle
 * and onCreateView reads it back, so the text survives the fragment being recreated.
 */
package com.taltevo.android.chat.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * The detail page of one chat answer. Hosted by ChatActivity, whose injector fills it when it attaches.
 */
public class DetailFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String KEY_DETAIL = "detail";

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are in place before the
        // fragment's own attach work.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    public static DetailFragment newInstance(String detail) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // Without arguments, for instance when the fragment is made without newInstance, the text
        // is null and the view shows nothing.
        text.setText(getArguments() == null ? null : getArguments().getString(KEY_DETAIL));
        return text;
    }
}
