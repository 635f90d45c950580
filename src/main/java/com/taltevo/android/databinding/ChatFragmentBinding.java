/*
 * Base binding type for the chat_fragment layout. It exposes the chat page's views as final
 * fields, among them the message list, text input, send and voice controls, the two language
 * spinners, a wave visualizer and a KPSwitchPanelFrameLayout panel. The included player controller
 * is exposed as its own AiuiPlayerControllerBinding rather than as a plain view. The class holds
 * three bound variables, an int state, a PlayState and a PlayerViewModel; their setters are
 * abstract and their getters return the stored fields. The static inflate and bind methods pass
 * this layout's id to DataBindingUtil and cast the result to this type.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.chat.repository.player.PlayState;
import com.taltevo.android.chat.ui.chat.PlayerViewModel;

import jaygoo.widget.wlv.WaveLineView;

public abstract class ChatFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ImageView chatAdd;
    @NonNull
    public final RecyclerView chatList;
    @NonNull
    public final ConstraintLayout chatPage;
    @NonNull
    public final Spinner dstLanguegeSpinner;
    @NonNull
    public final EditText editText;
    @NonNull
    public final Button emotionSend;
    @NonNull
    public final ImageView emotionVoice;
    @NonNull
    public final KPSwitchPanelFrameLayout panelRoot;
    /**
     * Exposed as a full binding, so the controller's views and variables are reached through this
     * field rather than as direct views of this layout.
     */
    @NonNull
    public final AiuiPlayerControllerBinding playControlBar;
    @NonNull
    public final LinearLayout replyBar;
    @NonNull
    public final Spinner srcLanguegeSpinner;
    @NonNull
    public final FrameLayout transContainer;
    @NonNull
    public final WaveLineView visualizer;
    @NonNull
    public final LinearLayout voiceContainer;
    @NonNull
    public final TextView voiceText;
    @NonNull
    public final TextView wakeupTip;
    /**
     * state is a plain int, so it defaults to 0 and cannot be null, unlike playState and player.
     * playState has the same PlayState type as the controller's state variable.
     */
    protected int mState;
    protected PlayState mPlayState;
    protected PlayerViewModel mPlayer;

    protected ChatFragmentBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottomBar
        , ImageView chatAdd
        , RecyclerView chatList
        , ConstraintLayout chatPage
        , Spinner dstLanguegeSpinner
        , EditText editText
        , Button emotionSend
        , ImageView emotionVoice
        , KPSwitchPanelFrameLayout panelRoot
        , AiuiPlayerControllerBinding playControlBar
        , LinearLayout replyBar
        , Spinner srcLanguegeSpinner
        , FrameLayout transContainer
        , WaveLineView visualizer
        , LinearLayout voiceContainer
        , TextView voiceText
        , TextView wakeupTip
    ) {
        // _localFieldCount is passed in by the concrete subclass and is the number of observable
        // fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.chatAdd = chatAdd;
        this.chatList = chatList;
        this.chatPage = chatPage;
        this.dstLanguegeSpinner = dstLanguegeSpinner;
        this.editText = editText;
        this.emotionSend = emotionSend;
        this.emotionVoice = emotionVoice;
        this.panelRoot = panelRoot;
        this.playControlBar = playControlBar;
        // Registers the controller binding as contained in this one. This call must come after the
        // assignment above, because it is given that field.
        setContainedBinding(this.playControlBar);
        this.replyBar = replyBar;
        this.srcLanguegeSpinner = srcLanguegeSpinner;
        this.transContainer = transContainer;
        this.visualizer = visualizer;
        this.voiceContainer = voiceContainer;
        this.voiceText = voiceText;
        this.wakeupTip = wakeupTip;
    }

    /**
     * Abstract; the concrete binding decides which views react to a new value.
     */
    public abstract void setState(int state);

    public int getState() {
        return mState;
    }

    public abstract void setPlayState(@Nullable PlayState playState);

    @Nullable
    public PlayState getPlayState() {
        return mPlayState;
    }

    public abstract void setPlayer(@Nullable PlayerViewModel player);

    @Nullable
    public PlayerViewModel getPlayer() {
        return mPlayer;
    }

    /**
     * Overloads without a binding component pass android.databinding.DataBindingUtil.getDefaultComponent() on to the ones that
     * take one.
     */
    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated root view is
     * not added to it.
     */
    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (ChatFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.chat_fragment, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is left detached and gets no layout parameters
     * from a container.
     */
    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (ChatFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.chat_fragment, null, false, _bindingComponent);
    }

    public static ChatFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view of this layout that is already inflated instead of inflating a new one.
     */
    public static ChatFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (ChatFragmentBinding) bind(_bindingComponent, view, R.layout.chat_fragment);
    }
}
