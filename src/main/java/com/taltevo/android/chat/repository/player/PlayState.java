package com.taltevo.android.chat.repository.player;

/**
 * What the player bar shows: whether something is playing and its name.
 */
public class PlayState {
    public boolean playing;
    public String info;

    public PlayState(boolean playing, String info) {
        this.playing = playing;
        this.info = info;
    }
}
