/*
 * Wraps the legacy Camera API in a FrameLayout that holds a SurfaceView. The setters only record
 * facing, flash, focus, ratio and face options; start applies them when it opens the camera, so
 * changes made while the camera runs take effect only after stop and start. The surface's creation
 * and start can happen in either order. Both call setPreviewDisplay, which attaches the preview
 * once the camera and a valid surface both exist. Camera results go to every registered Callback,
 * and face counts to the single face listener.
 */
package com.taltevo.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview (android.hardware.Camera on a SurfaceView) that takes JPEG pictures and reports whether faces
 * are seen inside a frame (setFaceRectRange, in this view's coordinates; anywhere when none is set).
 */
public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;
    public static final int FLASH_RED_EYE = 4;

    /**
     * Indexed by the FLASH_ constants, so their values 0 to 4 must follow this order, and setFlash
     * must receive one of them.
     */
    private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_RED_EYE};

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    public interface FaceDetectionListener {
        void onFaceDetection(boolean isHaveFace, int faceCount);
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final SurfaceView mSurfaceView;
    private Camera mCamera;
    private int mFacing = FACING_BACK;
    private int mFlash = FLASH_OFF;
    private boolean mAutoFocus;
    private boolean mAdjustViewBounds;
    /**
     * When set, start picks the preview size from it and onMeasure derives the height from it.
     * Null leaves the driver's default size and the given height.
     */
    private AspectRatio mAspectRatio;
    private FaceDetectionListener mFaceDetectionListener;
    private Rect mFaceRect;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Runs when the surface appears. If start has already opened the camera, this
                // attaches the preview that start could not.
                setPreviewDisplay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setAspectRatio(AspectRatio ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void setFaceDetectionListener(FaceDetectionListener listener) {
        mFaceDetectionListener = listener;
    }

    public void setFaceRectRange(Rect rect) {
        mFaceRect = rect;
    }

    /** Opens the camera facing the set way (or the first one) and starts the preview and face detection. */
    public void start() {
        // A second start while the camera is open does nothing, and a device without cameras stays
        // closed.
        if (mCamera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        // Falls back to camera 0 when no camera faces the requested way.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                id = i;
                break;
            }
        }
        mCamera = Camera.open(id);
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // A mode the camera does not list is skipped, and the camera keeps its current flash mode.
        if (flashModes != null && flashModes.contains(FLASH_MODES[mFlash])) {
            parameters.setFlashMode(FLASH_MODES[mFlash]);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus requests continuous picture focus, and otherwise fixed focus. An unsupported
        // mode is skipped in the same way.
        String focus = mAutoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
        if (focusModes != null && focusModes.contains(focus)) {
            parameters.setFocusMode(focus);
        }
        if (mAspectRatio != null) {
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // Among the sizes of the ratio the widest wins; for 4:3, a list with 640x480 and
                // 1280x960 gives 1280x960. With no match the default size stays.
                if (mAspectRatio.matches(size.width, size.height) && (best == null || size.width > best.width)) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
        }
        mCamera.setParameters(parameters);
        // The preview must be attached before startPreview. Without a valid surface this returns
        // early, and surfaceCreated attaches it later.
        setPreviewDisplay();
        mCamera.startPreview();
        mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
            @Override
            public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                int count = 0;
                for (Camera.Face face : faces) {
                    if (inFaceRect(face.rect)) {
                        count++;
                    }
                }
                // The listener hears every detection round, with false and 0 when no face lies in
                // the frame.
                if (mFaceDetectionListener != null) {
                    mFaceDetectionListener.onFaceDetection(count > 0, count);
                }
            }
        });
        try {
            mCamera.startFaceDetection();
        } catch (RuntimeException e) {
            // This camera has no face detection: no face is reported.
        }
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        // The face listener is cleared before release so that a late detection cannot reach a
        // released camera.
        mCamera.setFaceDetectionListener(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    /** Takes a JPEG picture; it reaches the callbacks' onPictureTaken. */
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        // Only the JPEG callback is given; shutter and raw images are not requested.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                for (Callback callback : mCallbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    private void setPreviewDisplay() {
        if (mCamera == null || mSurfaceView.getHolder().getSurface() == null
                || !mSurfaceView.getHolder().getSurface().isValid()) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            // A failure to attach is rethrown unchecked, so it comes out of start or out of the
            // surface callback.
            throw new IllegalStateException(e);
        }
    }

    /** Whether a face's centre (driver coordinates, -1000..1000) lies in the face frame on this view. */
    private boolean inFaceRect(Rect faceRect) {
        if (mFaceRect == null) {
            return true;
        }
        // Maps -1000..1000 onto 0..width. On a view 1080 pixels wide, centre x 0 gives
        // (0+1000)*1080/2000 = 540, and x 500 gives 810.
        int x = (faceRect.centerX() + 1000) * getWidth() / 2000;
        int y = (faceRect.centerY() + 1000) * getHeight() / 2000;
        // With the front camera, 810 becomes 1080 - 810 = 270.
        if (mFacing == FACING_FRONT) {
            x = getWidth() - x; // the front preview is mirrored
        }
        // Adding this view's left and top places the point in the parent's coordinates, the space
        // that getLeft and getTop are measured in, and the frame is tested there.
        return mFaceRect.contains(getLeft() + x, getTop() + y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies only with adjust-bounds on, a ratio set and an exact width. Otherwise the
        // parent's specs pass through unchanged.
        if (mAdjustViewBounds && mAspectRatio != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Portrait: the preview is as tall as its width times the longer side of the ratio.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int longer = Math.max(mAspectRatio.getX(), mAspectRatio.getY());
            int shorter = Math.min(mAspectRatio.getX(), mAspectRatio.getY());
            // For 4:3 and a width of 1080 the height is 1080*4/3 = 1440. A ratio of 3:4 gives the
            // same, because the larger part is divided by the smaller.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * longer / shorter, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
