package com.taltevo.android.support.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to an AAC file (MPEG-4 container). A failure to start or stop reaches the
 * OnStateExceptionListener, which may be called on any thread.
 */
public class VoAACRecorder {

    public interface OnStateExceptionListener {
        void onStateException(Exception e);
    }

    private MediaRecorder mRecorder;
    private OnStateExceptionListener mListener;

    public void setStateExceptionListener(OnStateExceptionListener listener) {
        mListener = listener;
    }

    /** Starts recording to path; returns whether it started. */
    public boolean start(String path) {
        stop();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            report(e);
            return false;
        }
        mRecorder = recorder;
        return true;
    }

    /** Stops recording; returns whether a recording was finished. */
    public boolean stop() {
        if (mRecorder == null) {
            return false;
        }
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        try {
            recorder.stop();
            return true;
        } catch (RuntimeException e) {
            report(e);
            return false;
        } finally {
            recorder.release();
        }
    }

    private void report(Exception e) {
        if (mListener != null) {
            mListener.onStateException(e);
        }
    }
}
