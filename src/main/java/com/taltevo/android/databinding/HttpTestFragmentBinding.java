/*
 * Binds the http_test_fragment layout to an HttpTestData object. It holds typed references to the
 * layout's two URL input rows and to the test button: each row has an input container, an
 * autocomplete text field and a clear button. The static inflate and bind overloads build an
 * instance through DataBindingUtil with R.layout.http_test_fragment and cast the result to this
 * type. A concrete subclass supplies setTestdata, which stores the value in mTestdata and pushes
 * its observable values into the views.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.chat.repository.ping.HttpTestData;

public abstract class HttpTestFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstClearBtn;
    @NonNull
    public final TextInputLayout firstInputContainer;
    @NonNull
    public final AutoCompleteTextView firstUrlText;
    @NonNull
    public final ImageView secondClearBtn;
    @NonNull
    public final TextInputLayout secondInputContainer;
    @NonNull
    public final AutoCompleteTextView secondUrlText;
    @NonNull
    public final Button testBtn;
    /**
     * Written by the subclass's setTestdata and read back by getTestdata and by the subclass's
     * binding pass; it stays null until a value is set.
     */
    protected HttpTestData mTestdata;

    /**
     * localFieldCount is how many observables the subclass tracks; HttpTestFragmentBindingImpl
     * passes 6. The views arrive already cast, in the order the subclass takes them from its
     * mapped bindings array.
     */
    protected HttpTestFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView firstClearBtn
        , TextInputLayout firstInputContainer
        , AutoCompleteTextView firstUrlText
        , ImageView secondClearBtn
        , TextInputLayout secondInputContainer
        , AutoCompleteTextView secondUrlText
        , Button testBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstClearBtn = firstClearBtn;
        this.firstInputContainer = firstInputContainer;
        this.firstUrlText = firstUrlText;
        this.secondClearBtn = secondClearBtn;
        this.secondInputContainer = secondInputContainer;
        this.secondUrlText = secondUrlText;
        this.testBtn = testBtn;
    }
    /**
     * A null argument is accepted; the shown implementation then binds null text, hides both clear
     * buttons and leaves the first field, the first clear button and the second clear button
     * enabled.
     */
    public abstract void setTestdata(@Nullable HttpTestData testdata);
    @Nullable
    public HttpTestData getTestdata() {
        return mTestdata;
    }
    @NonNull
    public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil.getDefaultComponent() as the binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated view is added to root. The cast relies on
     * R.layout.http_test_fragment being bound to this binding type.
     */
    @NonNull
    public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HttpTestFragmentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.http_test_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the inflated view is left detached and gets no layout
     * params from any container.
     */
    @NonNull
    public static HttpTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HttpTestFragmentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.http_test_fragment, null, false, bindingComponent);
    }
    public static HttpTestFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from R.layout.http_test_fragment instead of inflating a new
     * one.
     */
    public static HttpTestFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HttpTestFragmentBinding)bind(bindingComponent, view, R.layout.http_test_fragment);
    }
}
