/*
 * Declares the chat list item's binding contract. It holds public references to the item's views
 * and storage for three variables: the message, a click listener and a ChatItemBinding reference.
 * Its subclass implements the abstract setters. Static inflate and bind helpers create or attach a
 * binding for the chat_item layout, and the shorter overloads fall through to the full ones with
 * defaults.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.chat.model.ChatMessage;
import com.taltevo.android.chat.ui.chat.adapter.ItemListener;

public abstract class ChatItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText chatItemContentText;
    @NonNull
    public final android.widget.ImageView chatItemHeader;
    @NonNull
    public final android.widget.FrameLayout chatItemLayoutContent;
    @NonNull
    public final android.widget.ImageView chatItemVoice;
    @NonNull
    public final android.widget.TextView chatItemVoiceTime;
    @NonNull
    public final android.widget.TextView responseTimeText;
    @NonNull
    public final android.widget.TextView tvEdit;
    protected ChatItemBinding mBinding;
    protected ItemListener mHandler;
    protected ChatMessage mMsg;

    /**
     * The views arrive already resolved from the layout; the constructor only stores them after
     * the base class takes the root and observed-field count.
     */
    protected ChatItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText chatItemContentText
        , android.widget.ImageView chatItemHeader
        , android.widget.FrameLayout chatItemLayoutContent
        , android.widget.ImageView chatItemVoice
        , android.widget.TextView chatItemVoiceTime
        , android.widget.TextView responseTimeText
        , android.widget.TextView tvEdit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.chatItemContentText = chatItemContentText;
        this.chatItemHeader = chatItemHeader;
        this.chatItemLayoutContent = chatItemLayoutContent;
        this.chatItemVoice = chatItemVoice;
        this.chatItemVoiceTime = chatItemVoiceTime;
        this.responseTimeText = responseTimeText;
        this.tvEdit = tvEdit;
    }
    /**
     * Abstract so the concrete binding decides whether a new value marks anything dirty.
     */
    public abstract void setBinding(@Nullable ChatItemBinding binding);
    @Nullable
    public ChatMessage getMsg() {
        return mMsg;
    }
    @Nullable
    public ChatItemBinding getBinding() {
        return mBinding;
    }
    @Nullable
    public ItemListener getHandler() {
        return mHandler;
    }

    /**
     * Implementations store the listener that item clicks are sent to.
     */
    public abstract void setHandler(@Nullable ItemListener Handler);
    /**
     * Implementations store the message that drives the item's visuals.
     */
    public abstract void setMsg(@Nullable ChatMessage Msg);

    @NonNull
    public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot,
                                          @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ChatItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.chat_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent the view is not attached, so the caller must add it to a container
        // itself.
        return inflate(inflater, null, false, bindingComponent);
    }
    @NonNull
    public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already-inflated chat_item view instead of inflating a new one; the view must come
     * from that layout.
     */
    public static ChatItemBinding bind(@NonNull View view,
                                       @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ChatItemBinding)bind(bindingComponent, view, R.layout.chat_item);
    }
    public static ChatItemBinding bind(@NonNull View view) {
        // Same as above with the default DataBindingComponent.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
