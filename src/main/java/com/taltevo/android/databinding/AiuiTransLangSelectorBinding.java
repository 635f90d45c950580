/*
 * Base binding type for the aiui_trans_lang_selector layout. It gives final fields for the source
 * and destination language spinners, the container and the row that holds them. It also holds one
 * bound TranslationViewModel variable. The setter is abstract and left to the concrete binding,
 * while getTrans returns the stored field. The static inflate and bind methods pass this layout's
 * id to DataBindingUtil and cast the result to this type.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.taltevo.android.R;
import com.taltevo.android.chat.ui.chat.TranslationViewModel;

public abstract class AiuiTransLangSelectorBinding extends ViewDataBinding {
    @NonNull
    public final Spinner dstLanguegeSpinner;
    @NonNull
    public final Spinner srcLanguegeSpinner;
    @NonNull
    public final CoordinatorLayout transContainer;
    @NonNull
    public final LinearLayout transSelectorLayout;
    /**
     * Holds the last value passed to setTrans; it stays null until one is set.
     */
    protected TranslationViewModel mTrans;

    protected AiuiTransLangSelectorBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Spinner dstLanguegeSpinner
        , Spinner srcLanguegeSpinner
        , CoordinatorLayout transContainer
        , LinearLayout transSelectorLayout
    ) {
        // _localFieldCount is the number of observable fields tracked; the concrete subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.dstLanguegeSpinner = dstLanguegeSpinner;
        this.srcLanguegeSpinner = srcLanguegeSpinner;
        this.transContainer = transContainer;
        this.transSelectorLayout = transSelectorLayout;
    }

    /**
     * AiuiTransLangSelectorBindingImpl only stores the model; it sets no dirty bit and requests no
     * rebind.
     */
    public abstract void setTrans(@Nullable TranslationViewModel trans);

    @Nullable
    public TranslationViewModel getTrans() {
        return mTrans;
    }

    /**
     * Overloads without a binding component pass android.databinding.DataBindingUtil.getDefaultComponent() on to the ones that
     * take one.
     */
    @NonNull
    public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated root view is
     * not added to it.
     */
    @NonNull
    public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (AiuiTransLangSelectorBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.aiui_trans_lang_selector, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is left detached and gets no layout parameters
     * from a container.
     */
    @NonNull
    public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (AiuiTransLangSelectorBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.aiui_trans_lang_selector, null, false, _bindingComponent);
    }

    public static AiuiTransLangSelectorBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view of this layout that is already inflated instead of inflating a new one.
     */
    public static AiuiTransLangSelectorBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (AiuiTransLangSelectorBinding) bind(_bindingComponent, view, R.layout.aiui_trans_lang_selector);
    }
}
