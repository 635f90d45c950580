package com.taltevo.android.support.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.IOException;

/**
 * Plays one voice recording at a time. A bare file name is looked up in the voice folder.
 */
public class PlayVoice {
    private static final String TAG = "PlayVoice";

    public interface OnPlayListener {
        void onPlayCompleted();
    }

    private final String mDirPath;
    private MediaPlayer mPlayer;
    private View mView;

    public PlayVoice(Context context, String dirPath) {
        mDirPath = dirPath;
    }

    /**
     * Plays path, with view (the voice's button) selected while it plays.
     */
    public void play(String path, View view, final OnPlayListener listener) {
        stopPlay();
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(mDirPath, path);
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
        } catch (IOException e) {
            ELog.w(TAG, "can't play " + file + ": " + e);
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
                if (listener != null) {
                    listener.onPlayCompleted();
                }
            }
        });
        mPlayer = player;
        mView = view;
        if (view != null) {
            view.setSelected(true);
        }
        player.start();
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mView != null) {
            mView.setSelected(false);
            mView = null;
        }
    }

    /** The length in ms of the voice playing now, 0 when none is. */
    public int getAudioDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }
}
