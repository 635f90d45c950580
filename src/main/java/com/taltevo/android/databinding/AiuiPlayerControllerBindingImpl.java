/*
 * Concrete binding for the player controller. It pushes PlayState into the play button's icon and
 * the song name text, and sends clicks on the previous, play and next buttons to a
 * PlayerViewModel. Setters record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views they affect. No view shows the player, so it is read only at click time, when
 * _internalCallbackOnClick maps the callback id to prev, play or pause, or next.
 */
package com.taltevo.android.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.chat.repository.player.PlayState;
import com.taltevo.android.chat.ui.chat.PlayerViewModel;
import com.taltevo.android.generated.callback.OnClickListener;

public class AiuiPlayerControllerBindingImpl extends AiuiPlayerControllerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // play_control is found by its id and put in slot 5 of the six-slot array that mapBindings
        // fills. Slots 0 to 4 hold the views whose tags the constructor clears, with slot 0 as the
        // root container.
        sViewsWithIds.put(R.id.play_control, 5);
    }
    /**
     * Bit meanings: 0x1 means state changed, 0x2 means player changed, and 0x4 means a full rebind
     * including click listeners. 0x8 and 0x10 record which icon branch was taken during a pass.
     * The value starts as all ones until invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public AiuiPlayerControllerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the slot layout: 0 container, 1 prev, 2 play, 3 next, 4 song name, 5
     * control row.
     */
    private AiuiPlayerControllerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            );
        this.controlContainer.setTag(null);
        this.controlNext.setTag(null);
        this.controlPlay.setTag(null);
        this.controlPrev.setTag(null);
        this.controlSongName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        // Sets the 0x4 bit so the first pass binds every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x4 passes both the 0x5 and the 0x4
                // checks in executeBindings, so the icon, text and listeners are all refreshed.
                mDirtyFlags = 0x4L;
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
        // 6: state, 8: player
        if (6 == variableId) {
            setState((com.taltevo.android.chat.repository.player.PlayState) variable);
        }
        else if (8 == variableId) {
            setPlayer((com.taltevo.android.chat.ui.chat.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable PlayState State) {
        this.mState = State;
        synchronized(this) {
            // Example: after setState alone the flags are 0x1, which matches the 0x5 mask. The
            // icon and text are redrawn, but the listeners, which depend on 0x4, are left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable PlayerViewModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // With only 0x2 set, neither mask in executeBindings matches, so a new player updates
            // no view. It takes effect at the next click, when the handler reads mPlayer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so outside changes never mark this binding dirty; only
        // the setters do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setter running during this pass
        // sets fresh bits and triggers another pass, instead of its change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltevo.android.chat.repository.player.PlayState state = mState;
        boolean statePlaying = false;
        java.lang.String stateInfo = null;
        // play or pause icon, chosen by state.playing
        Drawable statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp = null;
        // player
        com.taltevo.android.chat.ui.chat.PlayerViewModel player = mPlayer;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null state leaves playing false and info null, so the play-arrow icon is shown
                // and the song name text is set to null.
                if (state != null) {
                    // read state.playing
                    statePlaying = state.playing;
                    // read state.info
                    stateInfo = state.info;
                }


                if((dirtyFlags & 0x5L) != 0) {
                    if(statePlaying) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // When playing is true the pause icon is shown, otherwise the play-arrow icon;
                // each is loaded through controlPlay.
                if(statePlaying) {
                        statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp = getDrawableFromResource(controlPlay, R.drawable.ic_pause_black_24dp);
                }
                else {
                        statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp = getDrawableFromResource(controlPlay, R.drawable.ic_play_arrow_black_24dp);
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.controlNext.setOnClickListener(mCallback3);
            this.controlPlay.setOnClickListener(mCallback2);
            this.controlPrev.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.controlPlay.setImageDrawable(statePlayingControlPlayAndroidDrawableIcPauseBlack24dpControlPlayAndroidDrawableIcPlayArrowBlack24dp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.controlSongName, stateInfo);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // com.taltevo.android.chat.repository.player.PlayState state
        com.taltevo.android.chat.repository.player.PlayState state = mState;
        // player == null
        boolean playerJavaLangObjectNull = false;
        // player
        com.taltevo.android.chat.ui.chat.PlayerViewModel player = mPlayer;
        // state != null
        boolean stateJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // player
                player = mPlayer;
                // state
                state = mState;
                // state != null
                stateJavaLangObjectNull = (state) != (null);
                // With no state the play button does nothing. Otherwise a playing state calls
                // manualPause and a non-playing one calls play.
                if (stateJavaLangObjectNull) {
                    // state.playing
                    boolean statePlaying = state.playing;


                    if(statePlaying) {
                        // player == null
                        playerJavaLangObjectNull = (player) == (null);
                        // player != null
                        playerJavaLangObjectNull = !playerJavaLangObjectNull;
                    }
                    else {
                        // player == null
                        playerJavaLangObjectNull = (player) == (null);
                        // player != null
                        playerJavaLangObjectNull = !playerJavaLangObjectNull;
                    }
                    if(statePlaying) {
                        if(playerJavaLangObjectNull) {
                            // invoke manualPause()
                            player.manualPause();
                        }
                    }
                    else {
                        if(playerJavaLangObjectNull) {
                            // invoke play()
                            player.play();
                        }
                    }
                }
                break;
            }
            case 1: {
                // player
                player = mPlayer;
                // player == null
                playerJavaLangObjectNull = (player) == (null);
                // player != null
                playerJavaLangObjectNull = !playerJavaLangObjectNull;


                if(playerJavaLangObjectNull) {
                    // invoke prev()
                    player.prev();
                }
                break;
            }
            case 3: {
                // player
                player = mPlayer;
                // player == null
                playerJavaLangObjectNull = (player) == (null);
                // player != null
                playerJavaLangObjectNull = !playerJavaLangObjectNull;


                if(playerJavaLangObjectNull) {
                    // invoke next()
                    player.next();
                }
                break;
            }
        }
    }
}
