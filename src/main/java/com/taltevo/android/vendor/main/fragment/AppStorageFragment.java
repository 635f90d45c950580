/*
 * Inflates the storage page, sets the host activity's title, and wires the clear-cache row. A tap
 * calls FileManager.ClearCache and reports the boolean it returns as a success or failure toast.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;

/** The app's storage: clears the files and caches the app keeps. */
public class AppStorageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_storage, container, false);
        // The title is set again each time the view is created, so it is restored when the page
        // returns from the back stack.
        getActivity().setTitle(R.string.settings_storage);
        view.findViewById(R.id.tv_clear_cache).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The boolean from ClearCache chooses the toast: true shows "cleared", false shows
                // "failed".
                boolean cleared = FileManager.ClearCache(getContext());
                ToastManager.showToastShort(getContext(), cleared ? R.string.settings_cache_cleared : R.string.settings_cache_clear_failed);
            }
        });
        return view;
    }
}
