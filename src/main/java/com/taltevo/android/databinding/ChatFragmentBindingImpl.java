/*
 * Binds the chat screen's views to three variables: an int state, a PlayState and a
 * PlayerViewModel. Each setter stores its value, sets a bit in mDirtyFlags, notifies listeners and
 * asks for a rebind. executeBindings later clears those bits under the lock and pushes only the
 * affected values into the views. The int state picks which input widgets are visible, along with
 * the hint text and the button background. The PlayState and PlayerViewModel are passed on to the
 * included player-controller binding, which is rebound at the end of every pass.
 */
package com.taltevo.android.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.chat.repository.player.PlayState;

public class ChatFragmentBindingImpl extends ChatFragmentBinding   {

    /**
     * Describes one included layout: the player controller, placed inside the root (index 0) at
     * binding slot 9 out of 17.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(
            0, new String[] {"aiui_player_controller"},
            new int[] {9},
            new int[] {R.layout.aiui_player_controller});
        // Views found by resource id rather than by binding tag, each mapped to a slot from 10 to
        // 16 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trans_container, 10);
        sViewsWithIds.put(R.id.src_languege_spinner, 11);
        sViewsWithIds.put(R.id.dst_languege_spinner, 12);
        sViewsWithIds.put(R.id.chat_list, 13);
        sViewsWithIds.put(R.id.bottom_bar, 14);
        sViewsWithIds.put(R.id.emotion_send, 15);
        sViewsWithIds.put(R.id.chat_add, 16);
    }

    public ChatFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 17-slot array, which the private
        // constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the included player-controller
        // binding, local field id 0, is watched.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.support.v7.widget.RecyclerView) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout) bindings[6]
            , (com.taltevo.android.databinding.AiuiPlayerControllerBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (jaygoo.widget.wlv.WaveLineView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Views located through binding tags get their tags reset to null once mapping is done.
        this.chatPage.setTag(null);
        this.editText.setTag(null);
        this.emotionVoice.setTag(null);
        this.panelRoot.setTag(null);
        this.replyBar.setTag(null);
        this.visualizer.setTag(null);
        this.voiceContainer.setTag(null);
        this.voiceText.setTag(null);
        this.wakeupTip.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; every mask tested in executeBindings includes it,
                // so each branch runs on a full invalidate.
                mDirtyFlags = 0x10L;
        }
        // Cascades to the included binding so it also rebinds completely.
        playControlBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the included binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playControlBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setState((Integer) variable);
        }
        else if (4 == variableId) {
            setPlayState((PlayState) variable);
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
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPlayState(@Nullable PlayState PlayState) {
        // Sets bit 0x4, which only gates forwarding the play state to the player controller (mask
        // 0x14).
        this.mPlayState = PlayState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable com.taltevo.android.chat.ui.chat.PlayerViewModel Player) {
        // Sets bit 0x8, which only gates forwarding the player to the player controller (mask
        // 0x18).
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to the included binding, so both observe with one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        playControlBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayControlBar((com.taltevo.android.databinding.AiuiPlayerControllerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayControlBar(com.taltevo.android.databinding.AiuiPlayerControllerBinding PlayControlBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Any change in the included binding with field id 0 sets bit 0x1 and
                        // returns true, which leads to a rebind.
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
        // Takes the flags and clears them in one locked step; a setter called during this pass
        // re-dirties for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = mState;
        PlayState playState = mPlayState;
        com.taltevo.android.chat.ui.chat.PlayerViewModel player = mPlayer;
        java.lang.String voiceHintString = null;
        Drawable emotionVoiceDrawable = null;
        int stateEq0ViewVISIBLEViewGONE = 0;
        int editTextStateEq2ViewVISIBLEViewGONE = 0;
        int visualizerStateEq1ViewVISIBLEViewINVISIBLE = 0;
        int stateNotEq2ViewVISIBLEViewGONE = 0;
        int replyBarStateNotEq0ViewVISIBLEViewGONE = 0;
        boolean stateNotEq1 = false;

        // Runs when the state or a full invalidate is dirty. All state-derived values stay at
        // their defaults otherwise and are never applied.
        if ((dirtyFlags & 0x12L) != 0) {
                boolean state0 = (state) == (0);
                boolean stateEq2 = (state) == (2);
                boolean stateEq1 = (state) == (1);
                stateNotEq1 = (state) != (1);
                boolean state3 = (state) == (3);
                boolean stateNotEq2 = (state) != (2);
            // record which branch of each conditional was taken
            if((dirtyFlags & 0x12L) != 0) {
                if(state0) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(stateEq2) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(stateEq1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(stateNotEq1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(state3) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(stateNotEq2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // Wake-up tip shows only in state 0, edit text only in state 2, and the voice
                // container in every state but 2.
                stateEq0ViewVISIBLEViewGONE = ((state0) ? (View.VISIBLE) : (View.GONE));
                editTextStateEq2ViewVISIBLEViewGONE = ((stateEq2) ? (View.VISIBLE) : (View.GONE));
                // INVISIBLE rather than GONE keeps the visualizer's space in the layout outside
                // state 1.
                visualizerStateEq1ViewVISIBLEViewINVISIBLE = ((stateEq1) ? (View.VISIBLE) : (View.INVISIBLE));
                // State 3 shows the touch_speak hint with the layer_keyboard background; any other
                // state uses up_cancel with layer_mic_none.
                voiceHintString = ((state3) ? (voiceText.getResources().getString(R.string.touch_speak)) : (voiceText.getResources().getString(R.string.up_cancel)));
                emotionVoiceDrawable = ((state3) ? (getDrawableFromResource(emotionVoice, R.drawable.layer_keyboard)) : (getDrawableFromResource(emotionVoice, R.drawable.layer_mic_none)));
                stateNotEq2ViewVISIBLEViewGONE = ((stateNotEq2) ? (View.VISIBLE) : (View.GONE));
        }
        boolean stateNotEq0 = false;
        // Bit 0x100 is set above only when state != 1, so stateNotEq0 is computed only where the
        // && below can reach it.
        if ((dirtyFlags & 0x100L) != 0) {
                stateNotEq0 = (state) != (0);
        }
        if ((dirtyFlags & 0x12L) != 0) {
                boolean stateNotEq1AndNotEq0 = stateNotEq1 && stateNotEq0;
            if((dirtyFlags & 0x12L) != 0) {
                if(stateNotEq1AndNotEq0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // Reply bar shows when state is neither 0 nor 1. For example, with state 2 both
                // tests are true, giving VISIBLE. With state 1 the first test is false, so
                // stateNotEq0 stays false and the result is GONE. With state 0 the second test is
                // false, giving GONE.
                replyBarStateNotEq0ViewVISIBLEViewGONE = ((stateNotEq1AndNotEq0) ? (View.VISIBLE) : (View.GONE));
        }
        // All seven state-driven view properties are written together, under the same mask that
        // computed them.
        if ((dirtyFlags & 0x12L) != 0) {
            this.editText.setVisibility(editTextStateEq2ViewVISIBLEViewGONE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.emotionVoice, emotionVoiceDrawable);
            this.replyBar.setVisibility(replyBarStateNotEq0ViewVISIBLEViewGONE);
            this.visualizer.setVisibility(visualizerStateEq1ViewVISIBLEViewINVISIBLE);
            this.voiceContainer.setVisibility(stateNotEq2ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.voiceText, voiceHintString);
            this.wakeupTip.setVisibility(stateEq0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Forwarded to the included binding when the player changed or on a full rebind.
            this.playControlBar.setPlayer(player);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.playControlBar.setState(playState);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The mic drawable never depends on a variable, so it is set only on a full rebind.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.voiceText, getDrawableFromResource(voiceText, R.drawable.ic_mic_none_white_24dp));
        }
        // Runs the included binding's own pending updates after the player and state have been
        // pushed to it.
        executeBindingsOn(playControlBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
