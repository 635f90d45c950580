/*
 * Base binding type for the aiui_player_controller layout. It exposes the layout's container, the
 * previous, play and next buttons, the song title and the control row as final fields. It also
 * holds two bound variables, a PlayState and a PlayerViewModel. Their setters are abstract so the
 * concrete binding can flag changes and schedule view updates, while the getters just return the
 * stored fields. The static inflate and bind methods pass this layout's id to DataBindingUtil and
 * cast the result to this type.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.chat.repository.player.PlayState;
import com.taltevo.android.chat.ui.chat.PlayerViewModel;

public abstract class AiuiPlayerControllerBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout controlContainer;
    @NonNull
    public final ImageButton controlNext;
    @NonNull
    public final ImageButton controlPlay;
    @NonNull
    public final ImageButton controlPrev;
    @NonNull
    public final TextView controlSongName;
    @NonNull
    public final LinearLayout playControl;
    /**
     * Hold the last values passed to setState and setPlayer. The subclass writes them, the getters
     * return them unchanged, and either may be null.
     */
    protected PlayState mState;
    protected PlayerViewModel mPlayer;

    protected AiuiPlayerControllerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout controlContainer
        , ImageButton controlNext
        , ImageButton controlPlay
        , ImageButton controlPrev
        , TextView controlSongName
        , LinearLayout playControl
    ) {
        // _localFieldCount is the number of observable fields this binding tracks; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.controlContainer = controlContainer;
        this.controlNext = controlNext;
        this.controlPlay = controlPlay;
        this.controlPrev = controlPrev;
        this.controlSongName = controlSongName;
        this.playControl = playControl;
    }

    /**
     * AiuiPlayerControllerBindingImpl stores the value in mState, marks the play icon and song
     * name as stale, and requests a rebind.
     */
    public abstract void setState(@Nullable PlayState state);

    @Nullable
    public PlayState getState() {
        return mState;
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
    public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated root view is
     * not added to it.
     */
    @NonNull
    public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (AiuiPlayerControllerBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.aiui_player_controller, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is left detached and gets no layout parameters
     * from a container.
     */
    @NonNull
    public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (AiuiPlayerControllerBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.aiui_player_controller, null, false, _bindingComponent);
    }

    public static AiuiPlayerControllerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view of this layout that is already inflated instead of inflating a new one.
     */
    public static AiuiPlayerControllerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent _bindingComponent) {
        return (AiuiPlayerControllerBinding) bind(_bindingComponent, view, R.layout.aiui_player_controller);
    }
}
