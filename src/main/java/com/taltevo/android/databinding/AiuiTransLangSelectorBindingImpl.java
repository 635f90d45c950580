/*
 * Concrete binding for the translation language selector. It maps the layout's views into fields
 * and accepts a TranslationViewModel, but binds no value to any view. Dirty bits are set by
 * invalidateAll and cleared under the object lock, yet executeBindings does nothing else with
 * them, so a rebind changes no view.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.taltevo.android.R;
import com.taltevo.android.chat.ui.chat.TranslationViewModel;

public class AiuiTransLangSelectorBindingImpl extends AiuiTransLangSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The three ids fill slots 1 to 3 of the four-slot array from mapBindings. Slot 0 is the
        // root container, which is the only view whose tag is cleared afterwards.
        sViewsWithIds.put(R.id.trans_selector_layout, 1);
        sViewsWithIds.put(R.id.src_languege_spinner, 2);
        sViewsWithIds.put(R.id.dst_languege_spinner, 3);
    }
    private long mDirtyFlags = -1L;

    public AiuiTransLangSelectorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AiuiTransLangSelectorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes the destination spinner and slot 2 the source spinner, matching the id
        // map above.
        super(bindingComponent, root, 0
            , (Spinner) bindings[3]
            , (Spinner) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[1]
            );
        this.transContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used here and stands for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7: trans
        if (7 == variableId) {
            // Variable id 7 is trans; any other id returns false.
            setTrans((com.taltevo.android.chat.ui.chat.TranslationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrans(@Nullable TranslationViewModel Trans) {
        // Only the field changes; no view in executeBindings reads it, so the screen stays as it
        // is.
        this.mTrans = Trans;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
