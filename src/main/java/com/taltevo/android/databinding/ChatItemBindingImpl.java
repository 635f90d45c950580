/*
 * Binds one chat message to a list item. The message's sender, type, content, audio length and
 * response time set the avatar, bubble background, paddings, layout direction, visibilities and
 * two labels. Setting the message or handler sets a dirty bit and schedules a rebind.
 * executeBindings then recomputes every message-driven property in one block and writes them
 * together. Two click listeners, created once in the constructor, route taps on the content text
 * and the content frame through _internalCallbackOnClick to the current handler.
 */
package com.taltevo.android.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.chat.model.ChatMessage;
import com.taltevo.android.chat.repository.chat.RawMessage;
import com.taltevo.android.chat.ui.chat.adapter.ItemListener;

public class ChatItemBindingImpl extends ChatItemBinding implements com.taltevo.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only chat_item_voice is found by id, at slot 8; slots 0 to 7 are views bound through
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chat_item_voice, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ChatItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 9-slot array from the view tree; the private constructor below casts each slot
        // to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.chatItemContentText.setTag(null);
        this.chatItemHeader.setTag(null);
        this.chatItemLayoutContent.setTag(null);
        this.chatItemVoiceTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.responseTimeText.setTag(null);
        this.tvEdit.setTag(null);
        setRootTag(root);
        // Both listeners forward to this object with their source id, so one method handles both
        // clicks.
        mCallback5 = new com.taltevo.android.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.taltevo.android.generated.callback.OnClickListener(this, 1);
        // The first pass binds everything, including the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It alone attaches the click listeners, and together
                // with the message bit 0x4 it recomputes the visuals.
                mDirtyFlags = 0x8L;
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
        if (5 == variableId) {
            setBinding((com.taltevo.android.databinding.ChatItemBinding) variable);
        }
        else if (3 == variableId) {
            setHandler((ItemListener) variable);
        }
        else if (1 == variableId) {
            setMsg((ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.taltevo.android.databinding.ChatItemBinding Binding) {
        // Only stored. It sets no dirty bit and sends no notification, so it never triggers a
        // rebind by itself.
        this.mBinding = Binding;
    }
    @Override
    public void setHandler(@Nullable ItemListener Handler) {
        // Sets bit 0x2, but no view property depends on it: the click callbacks read mHandler when
        // a click happens.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setMsg(@Nullable ChatMessage Msg) {
        // Sets bit 0x4, which falls inside mask 0xc and so recomputes every message-driven view.
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBinding((com.taltevo.android.databinding.ChatItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBinding(com.taltevo.android.databinding.ChatItemBinding Binding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a concurrent setter's bit survives to the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemListener handler = mHandler;
        ChatMessage msg = mMsg;
        int msgAudioLen = 0;
        boolean msgIsFromUser = false;
        boolean msgIsText = false;
        boolean msgEmptyContent = false;
        java.lang.String audioLenString = null;
        Drawable chatItemHeaderDrawable = null;
        float leadingPadding = 0;
        float trailingPadding = 0;
        int chatItemHeaderVisibility = 0;
        Drawable chatItemLayoutContentBackground = null;
        java.lang.String responseTimeString = null;
        int mboundView3Visibility = 0;
        int chatItemContentTextVisibility = 0;
        int layoutDirection = 0;

        if ((dirtyFlags & 0xcL) != 0) {
                // A null message or null RawMessage leaves all flags false and the audio length
                // and response time at 0.
                RawMessage msgMessage = ((msg) != (null) ? (msg).getMessage() : (null));
                long msgResponseTime = 0;

                if(msgMessage != null) {
                        msgAudioLen = msgMessage.getAudioLen();
                        msgIsFromUser = msgMessage.isFromUser();
                        msgResponseTime = msgMessage.responseTime;
                        msgIsText = msgMessage.isText();
                        msgEmptyContent = msgMessage.isEmptyContent();
                }
            // record which branch of each conditional was taken
            if((dirtyFlags & 0xcL) != 0) {
                if(msgIsFromUser) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(msgIsText) {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(msgEmptyContent) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // A 12-second clip gives "12s"; a 350 ms response gives "350ms". With no
                // RawMessage these read "0s" and "0ms".
                audioLenString = (msgAudioLen) + ("s");
                chatItemHeaderDrawable = ((msgIsFromUser) ? (getDrawableFromResource(chatItemHeader, R.drawable.user)) : (getDrawableFromResource(chatItemHeader, R.drawable.aiui)));
                // User messages are laid out right-to-left, which mirrors the row so user bubbles
                // sit on the opposite side.
                layoutDirection = ((msgIsFromUser) ? (View.LAYOUT_DIRECTION_RTL) : (View.LAYOUT_DIRECTION_LTR));
                // The extra padding goes on the left for user messages and on the right for
                // others.
                leadingPadding = ((msgIsFromUser) ? (mboundView0.getResources().getDimension(R.dimen.item_extra_padding)) : (mboundView0.getResources().getDimension(R.dimen.chat_item_padding)));
                trailingPadding = ((msgIsFromUser) ? (mboundView0.getResources().getDimension(R.dimen.chat_item_padding)) : (mboundView0.getResources().getDimension(R.dimen.item_extra_padding)));
                // The avatar is hidden for user messages and shown otherwise.
                chatItemHeaderVisibility = ((msgIsFromUser) ? (View.GONE) : (View.VISIBLE));
                chatItemLayoutContentBackground = ((msgIsFromUser) ? (getDrawableFromResource(chatItemLayoutContent, R.drawable.voice_chatbox_me)) : (getDrawableFromResource(chatItemLayoutContent, R.drawable.voice_chatbox_people)));
                responseTimeString = (msgResponseTime)   +   ("ms");
                mboundView3Visibility = ((msgIsText) ? (View.GONE) : (View.VISIBLE));
                chatItemContentTextVisibility = ((msgEmptyContent) ? (View.GONE) : (View.VISIBLE));
        }
        // audioLen == 0 is only read for non-text messages
        boolean hideVoiceTime = (dirtyFlags & 0x4000000L) != 0 && (msgAudioLen) == (0);
        // Bit 0x2000 is set only for user messages, so this is true for a non-empty user message.
        boolean showEdit = (dirtyFlags & 0x2000L) != 0 && !msgEmptyContent;
        int chatItemVoiceTimeVisibility = 0;
        int tvEditVisibility = 0;
        if ((dirtyFlags & 0xcL) != 0) {
                if (!msgIsFromUser) {
                        showEdit = false;
                }
                // Text messages never show a voice duration.
                if (msgIsText) {
                        hideVoiceTime = true;
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(showEdit) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(hideVoiceTime) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: a non-empty user text message shows the edit label and hides the voice
                // time. A non-text message from the other side with 5 s of audio hides the edit
                // label and shows "5s".
                tvEditVisibility = ((showEdit) ? (View.VISIBLE) : (View.GONE));
                chatItemVoiceTimeVisibility = ((hideVoiceTime) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners are created once and never change, so they are attached only on a full
            // rebind.
            this.chatItemContentText.setOnClickListener(mCallback5);
            this.chatItemLayoutContent.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.chatItemContentText.setVisibility(chatItemContentTextVisibility);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatItemHeader, chatItemHeaderDrawable);
            this.chatItemHeader.setVisibility(chatItemHeaderVisibility);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.chatItemLayoutContent, chatItemLayoutContentBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemVoiceTime, audioLenString);
            this.chatItemVoiceTime.setVisibility(chatItemVoiceTimeVisibility);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView0, leadingPadding);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, trailingPadding);
            this.mboundView3.setVisibility(mboundView3Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.responseTimeText, responseTimeString);
            this.tvEdit.setVisibility(tvEditVisibility);
            // setLayoutDirection exists only from API 17, so older devices keep their default
            // direction.
            if(getBuildSdkInt() >= 17) {
                this.mboundView0.setLayoutDirection(layoutDirection);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                boolean handlerJavaLangObjectNull = false;
                ChatMessage msg = mMsg;
                ItemListener handler = mHandler;

                // With no handler set, the click is ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onMessageClick(msg);
                }
                break;
            }
            case 1: {
                boolean handlerJavaLangObjectNull = false;
                ChatMessage msg = mMsg;
                ItemListener handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onMessageClick(msg);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
