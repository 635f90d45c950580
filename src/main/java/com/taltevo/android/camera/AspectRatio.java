package com.taltevo.android.camera;

/**
 * A width:height ratio of the camera preview, e.g. 4:3.
 */
public class AspectRatio {
    private final int mX;
    private final int mY;

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    /** Whether a size (in either orientation) has this ratio. */
    boolean matches(int width, int height) {
        return (long) width * mY == (long) height * mX || (long) height * mY == (long) width * mX;
    }
}
