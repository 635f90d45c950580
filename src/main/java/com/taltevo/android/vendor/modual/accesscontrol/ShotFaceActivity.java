/*
 * Captures a front-camera face photo, lets the user confirm it, and registers it as the current
 * community's facial recognition photo. The camera view reports whether a face is present, and
 * changes are posted to a main-thread handler that enables the shutter only while a face is seen.
 * A taken picture switches the screen to a confirm state. Confirming rotates the image by its EXIF
 * angle, mirrors it, crops a square and hands it to a background handler thread. That thread
 * writes a JPEG temp file and uploads it; the returned URI and URL go into a set-photo request,
 * whose success returns RESULT_OK and closes the activity.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.camera.AspectRatio;
import com.taltevo.android.camera.CameraView;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.vendor.modual.accesscontrol.rest.SetFacialRecognitionPhotoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.SetFacialRecognitionPhotoCommand;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShotFaceActivity extends Activity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private final String TAG = "ShotFaceActivity..";
    /**
     * Handled by the background handler; the two face codes below are handled by mainHandler, so
     * the shared value 1/2 range does not collide.
     */
    private final int MSG_HANDLER_PICTURE = 1;
    private final int MSG_HANDLER_HAVE_FACES = 2;
    private final int MSG_HANDLER_NO_FACES = 3;
    /**
     * Last face state sent to the UI, so the detection listener posts a message only when presence
     * changes, not on every frame.
     */
    private boolean isHaveFace;

    private CameraView mCameraView;
    private Handler mBackgroundHandler;

    private RelativeLayout mLayoutBtn;
    private RelativeLayout mLayoutConfirm;
    private TextView mTips1;
    private TextView mTips2;

    private TextView mTvCancel;
    private Button mShot;//拍照
    private Button mBtnBack;
    private Button mBtnConfirm;

    private LinearLayout mLayoutShotArea;
    private ImageView mImgFaceArea;//取景区域

    protected ProgressDialog mProgressDialog;

    /**
     * JPEG bytes of the most recent capture, kept from onPictureTaken until the confirm button
     * processes them.
     */
    private byte[] imgData;

    /**
     * The context is cast to AccesscontrolActivity, so the caller must be that activity or the
     * cast throws; the result arrives in its onActivityResult with requestCode.
     */
    public static void actionActivityForResult(Context context,int requestCode){
        Intent intent = new Intent(context, ShotFaceActivity.class);
        ((AccesscontrolActivity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shot_face);

        // initView must run before adjustLayout, which reads the layout params of views that
        // initView looks up.
        initView();
        adjustLayout();
    }



    private void initView(){
        mCameraView = (CameraView) findViewById(R.id.cameraView);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTips1 = (TextView) findViewById(R.id.tips1);
        mTips2 = (TextView) findViewById(R.id.tips2);
        mShot = (Button)findViewById(R.id.btn_shot);
        mLayoutShotArea = (LinearLayout) findViewById(R.id.layout_shot_area);
        mImgFaceArea = (ImageView) findViewById(R.id.img_face_area);

        mLayoutBtn = (RelativeLayout) findViewById(R.id.layout_btn);
        mLayoutConfirm = (RelativeLayout) findViewById(R.id.layout_confirm);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        mTvCancel.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mShot.setOnClickListener(this);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
        // Preview setup: 4:3 frames from the front camera with auto focus and auto flash.
        mCameraView.setAspectRatio(AspectRatio.of(4, 3));
        mCameraView.setAutoFocus(true);
        mCameraView.setAdjustViewBounds(true);
        mCameraView.setFlash(CameraView.FLASH_AUTO);
        mCameraView.setFacing(CameraView.FACING_FRONT);
        // Edge-triggered: a run of frames with a face sends MSG_HANDLER_HAVE_FACES once, and the
        // next frame without one sends MSG_HANDLER_NO_FACES once.
        mCameraView.setFaceDetectionListener(new CameraView.FaceDetectionListener() {
            @Override
            public void onFaceDetection(boolean isHaveFace, int faceCount) {
                if (isHaveFace){
                    if (!ShotFaceActivity.this.isHaveFace){
                        ShotFaceActivity.this.isHaveFace = true;
                        mainHandler.sendEmptyMessage(MSG_HANDLER_HAVE_FACES);
                    }
                }else {
                    if (ShotFaceActivity.this.isHaveFace){
                        ShotFaceActivity.this.isHaveFace = false;
                        mainHandler.sendEmptyMessage(MSG_HANDLER_NO_FACES);
                    }
                }
            }
        });

        // Derives the region a face must fall in from the frame image's laid-out bounds, so it can
        // only run after layout.
        mImgFaceArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top;
                int right;
                int bottom;
                int left;
                int viewW = mImgFaceArea.getWidth();
                // Each side is inset by a quarter of the view's width, the vertical sides too; a
                // 600px-wide frame gets a 150px inset, leaving the central 300px.
                left = mImgFaceArea.getLeft() + viewW / 4;
                top = mImgFaceArea.getTop() + viewW / 4;
                right = mImgFaceArea.getRight() - viewW / 4;
                bottom = mImgFaceArea.getBottom() - viewW / 4;
                // Layout callbacks fire repeatedly, but only the first computed rectangle is kept
                // and passed to the camera view.
                if (mFaceArea == null) {
                    mFaceArea = new Rect(left, top, right, bottom);
                    mCameraView.setFaceRectRange(mFaceArea);
                }
            }
        });
    }

    /**
     * Places views relative to a square preview region that starts 44dp from the top and is as
     * tall as the screen is wide.
     */
    private void adjustLayout(){
        RelativeLayout.LayoutParams shotAreaParams = (RelativeLayout.LayoutParams)mLayoutShotArea.getLayoutParams();
        // The shot controls start right below that square: 44dp plus the screen width.
        shotAreaParams.topMargin = WidgetUtils.dp2px(this,44) + WidgetUtils.displayWidth(this);
        mLayoutShotArea.setLayoutParams(shotAreaParams);

        RelativeLayout.LayoutParams faceAreaParams = (RelativeLayout.LayoutParams)mImgFaceArea.getLayoutParams();
        // Centres a 250dp-tall frame in the square; at 1080px width and density 3, 44dp is 132px,
        // 250dp is 750px, so the margin is 132 + (1080 - 750) / 2 = 297px.
        faceAreaParams.topMargin = WidgetUtils.dp2px(this,44) + (WidgetUtils.displayWidth(this) - WidgetUtils.dp2px(this,250)) / 2;
        mImgFaceArea.setLayoutParams(faceAreaParams);

        LinearLayout.LayoutParams buttonsParams = (LinearLayout.LayoutParams)mLayoutBtn.getLayoutParams();
        buttonsParams.bottomMargin = WidgetUtils.dp2px(this,44);
        mLayoutBtn.setLayoutParams(buttonsParams);
    }

    /**
     * TargetApi only silences the lint check; setNavigationBarColor exists from Lollipop, so
     * callers must check the API level themselves.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setNavigationBarTransparent(){
        Window window = getWindow();
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // mShot is GONE while a captured photo awaits confirmation, so returning to the screen
            // then keeps the frozen state instead of restarting the preview.
            if (mShot == null || mShot.getVisibility() == View.VISIBLE)
                mCameraView.start();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // First request, or the user chose never to be asked again; the system dialog is shown
            // directly.
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
        } else {
            // Denied once before: the camera is explained first, and asked for again from the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("请打开相机权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ShotFaceActivity.this, new String[]{ Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses so it is not held while another app
        // may need it.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages already due, such as a pending file write, finish
                // before the looper stops; before API 18 only quit exists, which drops them.
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Android reports an interrupted request with empty arrays; such a result is ignored.
                if (permissions.length != 1 || grantResults.length != 1) {
                    break;
                }
                // On denial only a toast is shown; when granted, onResume runs again after the
                // permission dialog closes and starts the camera there.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * This handles camera-related callbacks.
     */
    private CameraView.Callback mCallback
            = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            // Switches to the confirm state: the preview is stopped so the captured frame stays on
            // screen, and the bytes are kept for the confirm button.
            if (data != null) {
                mLayoutConfirm.setVisibility(View.VISIBLE);

                mShot.setVisibility(View.GONE);
                mCameraView.stop();

                mTips1.setText("确认图像");
                mTips2.setText("使用此照片作为人脸图像");

                imgData = data;

                // Spreads the two buttons apart by 70dp each over 300ms; btn_back later moves both
                // back to the centre.
                mBtnBack.animate()
                        .x(mBtnBack.getX() - WidgetUtils.dp2px(ShotFaceActivity.this,70))
                        .setDuration(300).start();

                mBtnConfirm.animate()
                        .x(mBtnConfirm.getX() + WidgetUtils.dp2px(ShotFaceActivity.this,70))
                        .setDuration(300).start();
            }
        }

    };

    /**
     * Lazily creates one HandlerThread and its handler; every later call returns the same handler
     * until onDestroy quits its looper and clears the field.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            final HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_HANDLER_PICTURE) {
                        // Messages without a PictureData holding a bitmap are dropped.
                        if (msg.obj == null) {
                            return;
                        }

                        final PictureData data =(PictureData) msg.obj;
                        if (data ==null || data.getBitmap() == null) {
                            return;
                        }

                        //保存文件到本地
                        getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Timestamped name so each capture gets its own temp file; the
                                // path is stored for uploadFaceHead.
                                File faceHead = FileManager.getTempFile(ShotFaceActivity.this,"face_tmp_" + System.currentTimeMillis()+".jpg");

                                faceHeadPath = faceHead.getPath();
                                OutputStream os = null;
                                try {
                                    os = new FileOutputStream(faceHead);
                                    // Quality 100 writes the cropped bitmap with no extra JPEG
                                    // loss; the upload request is asked to compress it afterwards.
                                    data.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, os);
                                    os.flush();
                                    //上传到服务器
                                    uploadFaceHead();
                                } catch (IOException e) {
                                    // A failed write skips the upload entirely, so no progress
                                    // dialog is shown.
                                    Log.w(TAG, "Cannot write to " + faceHead, e);
                                } finally {
                                    if (os != null) {
                                        try {
                                            os.close();
                                        } catch (IOException e) {
                                            // Ignore
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            };
        }
        return mBackgroundHandler;
    }

    /**
     * Starts the upload only when the last written temp file exists; the result flows to
     * syncFaceHead on success or a toast on failure.
     */
    private void uploadFaceHead() {
        if (faceHeadPath == null) {
            return;
        }
        if (!new File(faceHeadPath).exists()) {
            return;
        }
        showProgress("正在设置...");
        UploadRequest uploadRequest = new UploadRequest(ShotFaceActivity.this, faceHeadPath, new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                // The upload response supplies both the stored URI and its URL, and both are sent
                // to the server in the set-photo command.
                final String uri = response.getResponse().getUri();
                final String url = response.getResponse().getUrl();

                syncFaceHead(uri, url);

            }

            @Override
            public void onUploadFailed(UploadRequest request, String fileUri) {
                // The progress dialog is hidden here only on failure; after success it stays up
                // until the set-photo request reaches DONE or QUIT.
                hideProgress();
                ToastManager.showToastShort(ShotFaceActivity.this, "上传失败..." + fileUri);
            }

        });

        uploadRequest.setNeedCompress(true);
        uploadRequest.call();


    }

    /**
     * Registers the uploaded image as the face photo for the current community, using its type as
     * owner type and its id as owner id.
     */
    private void syncFaceHead(String imgUri, String imgUrl) {
        SetFacialRecognitionPhotoCommand command = new SetFacialRecognitionPhotoCommand();
        command.setOwnerType(CommunityHelper.getCurrent().getType());
        command.setOwnerId(CommunityHelper.getCommunityId());
        command.setImgUri(imgUri);
        command.setImgUrl(imgUrl);

        SetFacialRecognitionPhotoRequest request = new SetFacialRecognitionPhotoRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Only a completed call with both request and response finishes the activity with
                // RESULT_OK.
                if (request == null || response == null) {
                    return false;
                }

                ToastManager.showToastShort(ShotFaceActivity.this, "设置成功！");
                mCameraView.stop();
                setResult(RESULT_OK);
                finish();

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String strMsg) {

                // On error the activity stays open so the user can retry; the dialog is still
                // closed by the state callback.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // DONE and QUIT both close the dialog, so it is dismissed whether the request
                    // succeeds, fails or is abandoned.
                    case DONE:
                        hideProgress();
                        break;
                    case QUIT:
                        hideProgress();
                        break;
                    default:
                        break;
                }
            }

        });

        RestRequestManager.addRequest(request.call(), this);
    }



    /**
     * Shows the progress dialog; the back key does not dismiss it.
     */
    protected void showProgress(final String text) {
        // A single dialog is reused, so repeated calls update its text rather than stacking
        // dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Consumes the back key while the dialog shows; other keys keep their default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mProgressDialog.show();
    }

    protected void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_shot:
                if (mCameraView != null) {
                    // The result arrives asynchronously in mCallback.onPictureTaken.
                    mCameraView.takePicture();
                }
                break;
            case R.id.btn_back:
                // Returns to the shooting state: confirm row hidden, shutter shown, prompts
                // restored and preview restarted.
                mLayoutConfirm.setVisibility(View.INVISIBLE);
                mShot.setVisibility(View.VISIBLE);

                mTips1.setText("点击拍摄");
                mTips2.setText("请确保光照充足，无佩戴头饰，正脸在取景框内");

                mCameraView.start();

                // Both buttons return to the same x: half the screen width minus 30dp, e.g. 540 -
                // 90 = 450px at 1080px width and density 3.
                mBtnBack.animate().x(WidgetUtils.displayWidth(this) / 2 - WidgetUtils.dp2px(this,30)).start();
                mBtnConfirm.animate().x(WidgetUtils.displayWidth(this) / 2 - WidgetUtils.dp2px(this,30)).start();
                break;
            case R.id.btn_confirm:
                // The EXIF angle is read from the raw bytes before decoding, because the decoded
                // bitmap carries no orientation.
                if (imgData != null && imgData.length > 0) {
                    int angle = readPictureDegree(imgData);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                    if (bitmap != null) {
                        Bitmap newbitmap;
                        // Rotation is skipped at 0 degrees; in both branches imageCrop also
                        // mirrors the image.
                        if (angle == 0) {
                            newbitmap = imageCrop(bitmap);
                        } else {
                            Bitmap result = rotateBitmap(angle, bitmap);
                            newbitmap = imageCrop(result);
                        }
                        if (newbitmap != null) {
                            PictureData data = new PictureData();
                            data.setBitmap(newbitmap);
                            Message message = new Message();
                            message.what = MSG_HANDLER_PICTURE;
                            message.obj = data;
                            // Decoding, rotating and cropping happen on the UI thread; only the
                            // file write and upload go to the background handler.
                            getBackgroundHandler().sendMessage(message);
                        }
                    }
                }
                break;
        }
    }



    /**
     * 水平翻转后裁剪为正方形
     *
     * @return 方形剪切后的图片
     */
    public Bitmap imageCrop(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Mirroring keeps the size, so the height read before it still holds.
        int pictureHeight = bitmap.getHeight();

        bitmap = reverseBitmap(bitmap);

        // Scales the picture height by the screen's width-to-height ratio; a 1280px-tall picture
        // on a 1080x1920 screen gives 1280 * 1080 / 1920 = 720px. Multiplying before dividing
        // keeps integer precision.
        int cropSize = pictureHeight * WidgetUtils.displayWidth(this)/ WidgetUtils.displayHeight(this);
        // The square starts at x 0 and y equal to 44dp in pixels, matching the 44dp offset used in
        // adjustLayout.
        Bitmap postbm = Bitmap.createBitmap(bitmap, 0, WidgetUtils.dp2px(this, 44), cropSize, cropSize,null,false);

        if(bitmap!=null){
            // The mirrored intermediate is recycled after the crop, so only the returned square
            // remains.
            bitmap.recycle();
        }
        return postbm;
    }

    /**
     * 水平翻转图像
     */
    private Bitmap reverseBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }

        // A scale of -1 on x mirrors the image left to right.
        final Matrix gMatrix = new Matrix();
        gMatrix.setScale(-1, 1);
        //水平翻转
        final Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), gMatrix, true);
        // The source is recycled, so callers must not use the bitmap they passed in.
        source.recycle();
        return rotatedBitmap;
    }

    /**
     * Returns the clockwise rotation named by the JPEG's EXIF orientation; mirrored or transposed
     * orientations, missing tags and read errors all yield 0.
     */
    public int readPictureDegree(byte[] data) {
        int degree = 0;
        if (data == null || data.length == 0) {
            return degree;
        }
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            ExifInterface exifInterface = new ExifInterface(is);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            ELog.i(TAG, "Degree-" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rotates by angle degrees; if the rotated copy cannot be allocated, the input bitmap is
     * returned unchanged.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // The input is recycled only when a new bitmap was produced, so the fallback never returns
        // a recycled bitmap.
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }


    /**
     * Path of the latest temp file; set on the background thread and read by uploadFaceHead.
     */
    private String faceHeadPath;

    /**
     * Created in a field initializer, so it binds to the looper of the thread building the
     * activity, normally the main thread.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANDLER_HAVE_FACES:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Enables the shutter only while a face is in view;
                            // MSG_HANDLER_NO_FACES disables it again.
                            isHaveFace = true;
                            // 设置人脸识别框为已识别状态
                            mImgFaceArea.setBackgroundResource(R.drawable.entrance_guard_face_recognition_recognized_bg);

                            mShot.setEnabled(true);

                            mTips1.setText("点击拍摄");
                            mTips2.setVisibility(View.VISIBLE);

                            Log.e("faceDebug111", "收到人脸识别的信息..." );
                        }
                    });
                    break;
                case MSG_HANDLER_NO_FACES:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 设置人脸识别框为未识别状态
                            mImgFaceArea.setBackgroundResource(R.drawable.entrance_guard_face_recognition_none_bg);

                            mShot.setEnabled(false);
                            mTips1.setText("请调整脸部至取景框内");
                            mTips2.setVisibility(View.GONE);
                            Log.e("faceDebug111", "收到人脸识别的信息..." );
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Face region within the preview coordinates, computed once on first layout and handed to the
     * camera view.
     */
    private Rect mFaceArea ;

    /**
     * Carries the processed bitmap from the UI thread to the background handler as a message's
     * obj.
     */
    class PictureData {


        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        Bitmap bitmap;

    }
}
