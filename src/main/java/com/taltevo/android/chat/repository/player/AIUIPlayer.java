package com.taltevo.android.chat.repository.player;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The player of the assistant's music and audio answers. DaggerAppComponent builds it. It keeps the
 * play list the engine's answers give (their names), the current item and whether it plays; the
 * sound itself is not played here.
 */
@Singleton
public class AIUIPlayer {
    private final Context mContext;
    private final List<String> mList = new ArrayList<>();
    private int mIndex;
    private final MutableLiveData<PlayState> mState = new MutableLiveData<>();
    private final MutableLiveData<String> mTips = new MutableLiveData<>();

    @Inject
    public AIUIPlayer(Context context) {
        mContext = context;
    }

    public void playList(List<String> names) {
        mList.clear();
        mList.addAll(names);
        mIndex = 0;
        publish(!mList.isEmpty());
    }

    public boolean isActive() {
        return !mList.isEmpty();
    }

    public void play() {
        publish(isActive());
    }

    public void pause() {
        publish(false);
    }

    public void prev() {
        move(-1, "已经是第一首");
    }

    public void next() {
        move(1, "已经是最后一首");
    }

    public void stop() {
        mList.clear();
        publish(false);
    }

    public LiveData<PlayState> getState() {
        return mState;
    }

    public LiveData<String> getTips() {
        return mTips;
    }

    private void move(int step, String tipAtEnd) {
        if (mIndex + step < 0 || mIndex + step >= mList.size()) {
            mTips.setValue(tipAtEnd);
            return;
        }
        mIndex += step;
        publish(true);
    }

    private void publish(boolean playing) {
        mState.setValue(new PlayState(playing, mList.isEmpty() ? "" : mList.get(mIndex)));
    }
}
