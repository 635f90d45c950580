/*
 * Serves three page calls for images: chooseImage returns a picked photo as base64 JPEG, pickImage
 * copies the picked file into the resource directory and returns a local id, and uploadImage sends
 * a file named by a local id and returns its remote url. Each request gets a code from
 * contextIdGenerator, and newJsContext stores the JsContext and option under that code so
 * onActivityResult and the upload callbacks can find and expire them. Camera or album access
 * without permission parks the request in mJsContext and mOption, posts a PermissionEvent, and
 * resumes when a PermissionGrantedEvent arrives on the main thread.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.picturepicker.PickerType;
import com.taltevo.android.gallery.picturepicker.PicturePickerWithoutCrop;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.client.FileStorage;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.FileUtils;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageApi extends ApiWrapper implements UploadRestCallback {
    private static final String TAG = "ImageApi";

    /**
     * Dialog item ids; onClick compares item.id against these, so the order of items in the dialog
     * does not affect which picker opens.
     */
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CAMERA = 0;

    /**
     * Stored with each request code and read back in onActivityResult to decide how the picker
     * result is answered; uploads store theirs under the same scheme.
     */
    private static final String OPTION_CHOOSE_IMAGE = "image_api_choose_image";         // 选择图片
    private static final String OPTION_PICK_IMAGE = "image_api_pick_image";
    private static final String OPTION_UPLOAD_IMAGE = "image_api_upload_image";

    /**
     * The single request waiting for a permission grant, with its option in mOption; a second
     * request parked before the grant replaces the first one's JsContext.
     */
    private JsContext mJsContext;
    private String mOption;


    private BottomDialog imageChooserDialog;

    public ImageApi(FeatureProxy proxy) {
        super(proxy);
        // The isRegistered check keeps EventBus from throwing on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onRecycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void chooseImage(final JsContext jsContext) {
        // Always shows the source chooser; the eventual reply carries base64 image data rather
        // than a file reference.
        final String option = OPTION_CHOOSE_IMAGE;
        showImageChooserDialog(jsContext, option);
    }


    @JsInterface(RunOnType.UI_THREAD)
    public void pickImage(JsContext jsContext) {
        final String option = OPTION_PICK_IMAGE;

        ELog.d(TAG, "pickImage, jsContext = " + jsContext.toString());
        JSONObject jsonObject = jsContext.getArg();
        // sourceType is compared case-sensitively: album and camera go straight to the picker,
        // while an absent or unrecognised value falls back to the chooser dialog.
        String sourceType = null;
        if (jsonObject != null && jsonObject.has("sourceType")) {
            sourceType = jsonObject.optString("sourceType");
        }

        if(sourceType == null) {  //未指定sourceType时弹出选择框，选择相册或者相机
            showImageChooserDialog(jsContext, option);
        } else if(sourceType.equals("album")) {  //打开相册
            action4Image(jsContext, option, PickerType.TYPE_ALBUM);
        } else if(sourceType.equals("camera")) {  //打开相机
            action4Image(jsContext, option, PickerType.TYPE_CAMERA);
        } else {
            showImageChooserDialog(jsContext, option);
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void uploadImage(JsContext jsContext) {
        final String option = OPTION_UPLOAD_IMAGE;

        JSONObject jsonObject = jsContext.getArg();
        // A missing localId becomes an empty string, which is passed to
        // WebOfflineCache.fromLocalId like any other id.
        String localId = jsonObject.optString("localId");
        int isShowProgressTips = jsonObject.optInt("isShowProgressTips");  // 是否显示默认等待提示
        Integer quality = null;
        // Quality is clamped to 5..100 only when given: 120 becomes 100, 0 becomes 5 and 60 stays
        // 60. When absent, null is passed on to setQuality.
        if (jsonObject.has("quality")) {
            quality = jsonObject.optInt("quality");
            quality = Math.min(100, Math.max(5, quality));
        }
        String path = WebOfflineCache.fromLocalId(getActivity(), localId);
        // An unresolved local id cancels at once, and no request code is registered.
        if (path == null) {
            jsContext.cancel();
        } else {
            int requestCode = contextIdGenerator();
            // The JsContext is stored before the request is issued, so the upload callbacks can
            // find it by the same code.
            newJsContext(requestCode, jsContext, option);
            uploadRequest(requestCode, path, quality);

            // Only the value 1 shows the uploading indicator; any other value, including a missing
            // key read as 0, hides one that may be showing.
            if (1 == isShowProgressTips) {
                showProgress(R.string.uploading);
            } else {
                hideProgress();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Context and option are looked up and expired before anything else, so each request code
        // is answered at most once, and an unknown or already expired code returns silently.
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        expiredJsContext(requestCode);

        if (jsContext == null) {
            return;
        }

        // A cancelled picker activity, or one that returned no data, cancels the request whatever
        // option it carried.
        if (resultCode != Activity.RESULT_OK || data == null) {
            jsContext.cancel();
        }

        else if (option.equals(OPTION_CHOOSE_IMAGE)) {  //选择图片
            String picPath = data.getStringExtra("result-path");
            boolean needCompress = data.getBooleanExtra("need_compress", true);
            ELog.d(TAG, "picPath = " + picPath + ", needCompress = " + needCompress);

            if (picPath != null && new File(picPath).exists()) { //如果图片不为空并且图片存在，则返回图片信息
                JSONObject result = result4ChooseImage(picPath);
                // result4ChooseImage returns an empty object when decoding fails, so a missing
                // base64 key reports fail rather than success.
                if (result.has("base64")) {
                    jsContext.success(result);
                } else {
                    jsContext.fail();
                }
            } else {
                jsContext.cancel();
            }
        } else if (option.equals(OPTION_PICK_IMAGE)) {
            String picPath = data.getStringExtra("result-path");
            ELog.d(TAG, "picPath = " + picPath);

            if (picPath != null && new File(picPath).exists()) {
                // The copy gets a fresh name built from the current time and the source extension.
                // For example, ts 1234 and getExtension returning png give jsapi_1234.png, and the
                // page receives that name behind the ZL_RESOURCE scheme as its localId.
                long ts = System.currentTimeMillis();
                StringBuilder name = new StringBuilder("jsapi_").append(ts).append(".").append(FileUtils.getExtension(picPath)); //新图片复制一份拷贝到resource目录
                File pickerFile = new File(picPath);

                File targetFile = FileManager.getResourceFile(getContext(), name.toString());
                ELog.e(TAG, "targetFilePath = " + targetFile.getAbsolutePath());
                FileUtils.copyFile(pickerFile, targetFile);

                JSONObject result = result4PickImage(WebResourceScheme.ZL_RESOURCE.getScheme() + name);  //返回图片信息
                jsContext.success(result);
            } else {
                jsContext.cancel();
            }
        } else {
            jsContext.cancel();
        }
    }

    @SuppressWarnings({ "ConstantConditions" })
    private void showImageChooserDialog(final JsContext jsContext, final String option) {
        List<BottomDialogItem> items = new ArrayList<BottomDialogItem>();
        items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

        // Missing permission parks the request instead of starting the picker; the codes 4 and 2
        // posted here are the ones onPermissionGrantedEvent checks to resume camera and album.
        imageChooserDialog = new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if(item.id == INDEX_CAMERA) {
                    if (!PermissionUtils.hasPermissionForCamera(getActivity())) {
                        EventBus.getDefault().post(new PermissionEvent(4));
                        mJsContext = jsContext;
                        mOption = option;
                    } else {
                        action4Image(jsContext, option, PickerType.TYPE_CAMERA);
                    }
                }
                else if(item.id == INDEX_ALBUM) { //select from album
                    if (!PermissionUtils.hasPermissionForStorage(getActivity())) {
                        EventBus.getDefault().post(new PermissionEvent(2));
                        mJsContext = jsContext;
                        mOption = option;
                    } else {
                        action4Image(jsContext, option, PickerType.TYPE_ALBUM);
                    }
                }
            }
        });
        imageChooserDialog.show();
    }


    /**
     * Registers the request code before building the intent so that onActivityResult finds the
     * JsContext and option; a null type cancels without registering anything.
     */
    private void action4Image(final JsContext jsContext, String option, PickerType type) {
        if(type == null) {
            jsContext.cancel();
            return;
        }

        int requestCode = contextIdGenerator();
        super.newJsContext(requestCode, jsContext, option);

        Intent intent = null;
        switch (type) {
            case TYPE_CAMERA:
                intent = PicturePickerWithoutCrop.buildIntent(getActivity(), PickerType.TYPE_CAMERA);
                break;
            case TYPE_ALBUM:
                intent = PicturePickerWithoutCrop.buildIntent(getActivity(), PickerType.TYPE_ALBUM);
                break;
            default:
                jsContext.cancel();
                break;
        }
        startActivityForResult(requestCode, intent);
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 85 and Base64-encodes the bytes; the
     * format field comes from FileStorage.getJsFormat on the original path.
     */
    private JSONObject result4ChooseImage(String path) {
        ELog.d(TAG, "result4ChooseImage, path = " + path);
        JSONObject result = new JSONObject();
        Bitmap bitmap;
        String base64;
        String format;

        try {
            bitmap = ImageUtils.decodeFile(new File(path));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            base64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            FileStorage fileStorage = new FileStorage(path);

            format = fileStorage.getJsFormat();

            try {
                result.put("base64", base64);
                result.put("format", format);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            return result;
        }

        ELog.d(TAG, "result4ChooseImage, result = " + result);
        return result;
    }

    private JSONObject result4PickImage(String localId) {
        JSONObject result = new JSONObject();
        try {
            result.put("localId", localId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Expires the code only after answering, on both the failure and success paths; a missing
     * JsContext means the code was already expired or never registered.
     */
    private void result4UploadImage(int requestCode, UploadRestResponse response, boolean isUploadSuccess) {
        JsContext jsContext = getJsContext(requestCode);
        if (jsContext == null) {
            return;
        }

        if (!isUploadSuccess || response == null || response.getResponse() == null) {
            jsContext.fail();
            expiredJsContext(requestCode);
            return;
        }

        //全路径、内部的相对路径(去掉域名)
        JSONObject result = new JSONObject();
        try {
            result.put("url", response.getResponse().getUrl());
            result.put("uid", response.getResponse().getUri());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsContext.success(result);
        expiredJsContext(requestCode);
    }

    private void uploadRequest(int requestCode, String path, Integer quality) {
        UploadRequest request = new UploadRequest(getActivity(), path, this);
        // The id carries the request code back to the callbacks through getId, and compression is
        // requested on every upload.
        request.setId(requestCode);
        request.setNeedCompress(true);  //需要压缩
        request.setQuality(quality);
        request.call();
    }

    @Override
    public void onUploadComplete(UploadRequest uploadRequest, UploadRestResponse response) {
        // The progress indicator is hidden on both outcomes, whether or not uploadImage showed it.
        hideProgress();
        result4UploadImage(uploadRequest.getId(), response, true);

        // 删除缓存图片
        String filePath = uploadRequest.getFilePath();
        // If filePath is a directory, its direct children are deleted first; listFiles returns
        // null for a plain file, which skips the loop, and the path itself is then deleted.
        File[] files = new File(filePath).listFiles();
        if (null != files) {
            for (File file : files) {
                file.delete();
                ELog.d(TAG, "deleteX, path = " + file.getPath());
            }
        }
        if (new File(filePath).exists()) {
            new File(filePath).delete();
            ELog.d(TAG, "delete, path = " + filePath);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest uploadRequest, String errorMessage) {
        hideProgress();
        result4UploadImage(uploadRequest.getId(), null, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        // Only a grant for code 4 or 2 resumes the parked request; any other code leaves it
        // waiting. mJsContext is cleared before launching so a repeated grant event does not start
        // the picker twice, while mOption keeps its value until the next request is parked.
        JsContext waiting = mJsContext;
        if (event == null || waiting == null) {
            return;
        }

        if (event.requestCode == 4) {
            mJsContext = null;
            action4Image(waiting, mOption, PickerType.TYPE_CAMERA);
            return;
        }

        if (event.requestCode == 2) {
            mJsContext = null;
            action4Image(waiting, mOption, PickerType.TYPE_ALBUM);
            return;
        }
    }
}
