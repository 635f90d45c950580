package com.taltevo.android.support.audio;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;

/**
 * The voice-record button: records to a new file in the save folder between initDialogAndStartRecord and
 * finishRecord (or cancelRecord, which drops the file).
 */
public class RecordButton extends ImageButton {

    public VoAACRecorder mRecorder = new VoAACRecorder();
    private String mSaveDirPath;
    private String mAudioPath;
    private long mStartTime;
    private long mIntervalTime;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSaveDirPath(String saveDirPath) {
        mSaveDirPath = saveDirPath;
    }

    public void initDialogAndStartRecord() {
        new File(mSaveDirPath).mkdirs();
        mAudioPath = new File(mSaveDirPath, "voice_" + System.currentTimeMillis() + ".aac").getPath();
        mIntervalTime = 0;
        mStartTime = SystemClock.elapsedRealtime();
        mRecorder.start(mAudioPath);
    }

    /** Ends the recording; view is the bar that asked for it. */
    public void finishRecord(View view) {
        mIntervalTime = SystemClock.elapsedRealtime() - mStartTime;
        mRecorder.stop();
    }

    public void cancelRecord() {
        mRecorder.stop();
        if (mAudioPath != null) {
            new File(mAudioPath).delete();
        }
        mAudioPath = null;
        mIntervalTime = 0;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    /** The length of the last finished recording, in ms. */
    public long getIntervalTime() {
        return mIntervalTime;
    }
}
