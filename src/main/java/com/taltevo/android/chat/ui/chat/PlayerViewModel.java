package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.ViewModel;

/**
 * Placeholder: only the calls the player bar's buttons make (aiui_player_controller). The chat
 * helper's PlayerViewModel, which drives the player, replaces it.
 */
public class PlayerViewModel extends ViewModel {
    public void prev() {
    }

    public void play() {
    }

    public void manualPause() {
    }

    public void next() {
    }
}
