/*
 * Maps a data-binding root view to its binding class. getDataBinder checks the view's tag against
 * the requested layout id through getLayoutId, then builds the binding for that id. A tag has the
 * form "layout/<name>_0", and getLayoutId is the only link between a tag and an id, so a new
 * binding layout must be added to both methods.
 */
package com.taltevo.android;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.taltevo.android.databinding.AiuiPlayerControllerBindingImpl;
import com.taltevo.android.databinding.AiuiTransLangSelectorBindingImpl;
import com.taltevo.android.databinding.ChatFragmentBindingImpl;
import com.taltevo.android.databinding.ChatItemBindingImpl;
import com.taltevo.android.databinding.HttpTestFragmentBindingImpl;

/**
 * The app's binding layouts: from a layout id to its binding class, and from a root tag
 * ("layout/<name>_0") to the layout id. DataBindingUtil asks it.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A mismatch means the view came from another layout. A layoutId of 0 is rejected on its
        // own, because getLayoutId returns 0 for every unknown tag and would otherwise match it.
        if (layoutId == 0 || getLayoutId(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.chat_fragment) {
            return new ChatFragmentBindingImpl(component, view);
        } else if (layoutId == R.layout.aiui_player_controller) {
            return new AiuiPlayerControllerBindingImpl(component, view);
        } else if (layoutId == R.layout.aiui_trans_lang_selector) {
            return new AiuiTransLangSelectorBindingImpl(component, view);
        } else if (layoutId == R.layout.chat_item) {
            return new ChatItemBindingImpl(component, view);
        } else {
            // Reached only for R.layout.http_test_fragment: the check above lets through just the
            // five ids getLayoutId returns, and four are handled above.
            return new HttpTestFragmentBindingImpl(component, view);
        }
    }

    /** The layout id of a binding layout's root tag; 0 for any other tag. */
    public int getLayoutId(String tag) {
        // A null tag would throw here; getDataBinder rejects null before calling.
        switch (tag) {
            case "layout/chat_fragment_0":
                return R.layout.chat_fragment;
            case "layout/aiui_player_controller_0":
                return R.layout.aiui_player_controller;
            case "layout/aiui_trans_lang_selector_0":
                return R.layout.aiui_trans_lang_selector;
            case "layout/chat_item_0":
                return R.layout.chat_item;
            case "layout/http_test_fragment_0":
                return R.layout.http_test_fragment;
            default:
                return 0;
        }
    }
}
