/*
 * Wires the HTTP test layout to HttpTestViewModel. onAttach injects the factory, onCreateView
 * inflates the binding, and onActivityCreated gets the view model from that factory. It then binds
 * the test data, hooks up the buttons and shows each result as helper text. Both the factory and
 * the binding must be set before onActivityCreated runs.
 */
package com.taltevo.android.chat.ui.test;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.databinding.HttpTestFragmentBinding;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * The HTTP test screen: two URLs requested in turn. Hosted by ChatActivity, whose injector fills it when it attaches.
 * Each URL's result shows under its field.
 */
public class HttpTestFragement extends Fragment {
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    /**
     * Set in onCreateView and used afterwards by the click handlers and observers.
     */
    HttpTestFragmentBinding mBinding;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false defers attaching to the container, which the fragment system does itself.
        mBinding = HttpTestFragmentBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The factory must already be injected here; the same HttpTestViewModel comes back after a
        // configuration change, so a test can outlive the view.
        HttpTestViewModel model = ViewModelProviders.of(this, mViewModelFactory).get(HttpTestViewModel.class);
        mBinding.setTestdata(model.getTestData());
        // The one button both starts and stops a test.
        mBinding.testBtn.setOnClickListener(v -> model.toggleTest());
        // Setting an empty string fires the view model's URL callback, which hides the matching
        // clear button.
        mBinding.firstClearBtn.setOnClickListener(v -> model.getTestData().firstUrl.set(""));
        mBinding.secondClearBtn.setOnClickListener(v -> model.getTestData().secondUrl.set(""));
        // Observed with the fragment as owner, so updates stop once it is destroyed.
        model.getFirstResult().observe(this, result -> mBinding.firstInputContainer.setHelperText(result));
        model.getSecondResult().observe(this, result -> mBinding.secondInputContainer.setHelperText(result));
    }
}
