/*
 * Each launch runs one pick. onCreate starts either the camera, which writes to a new temp file
 * whose path is kept in cameraFile, or a GET_CONTENT chooser for images. onActivityResult turns
 * the answer into a file path and passes it to finishWith, which sets the result and finishes.
 * cameraFile doubles as the mode flag: non-null means the camera was used. It is saved in the
 * instance state so it survives the activity being recreated while the camera is in front. An
 * album pick is copied into an app temp file, so callers get a plain file path rather than a
 * content Uri.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.taltevo.android.R;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the album, without cropping, and answers with
 * the picture's file: extras "result-path" and "need_compress". Cancelled, or without a picture,
 * it answers RESULT_CANCELED.
 */
public class PicturePickerWithoutCrop extends Activity {
    public static final String KEY_TYPE = "picker_type";
    public static final String KEY_RESULT_PATH = "result-path";
    public static final String KEY_NEED_COMPRESS = "need_compress";
    private static final String KEY_CAMERA_FILE = "camera_file";
    /**
     * The only request code used; a result with any other code is answered as a cancel.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Absolute path of the camera's output file; it stays null in album mode.
     */
    private String cameraFile;

    public static Intent buildIntent(Activity activity, PickerType type) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        intent.putExtra(KEY_TYPE, type.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has its pick in flight, so it only restores cameraFile and
        // waits for onActivityResult rather than starting a second pick.
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(KEY_CAMERA_FILE);
            return;
        }
        Intent intent;
        if (PickerType.TYPE_CAMERA.name().equals(getIntent().getStringExtra(KEY_TYPE))) {
            // A name stamped with the current millis keeps successive picks from sharing one file.
            File file = FileManager.getTempFile(this, "picker_" + System.currentTimeMillis() + ".jpg");
            cameraFile = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes through a FileProviderUtil Uri, and the grant flag allows it
            // to write there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(this, file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            ToastManager.show(this, R.string.picture_picker_failed);
            finishWith(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_FILE, cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for another request code, or anything other than RESULT_OK, ends as a cancel.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            finishWith(null);
        } else if (cameraFile != null) {
            // A zero-length or missing file means the camera saved nothing, so it is answered as a
            // cancel.
            finishWith(new File(cameraFile).length() > 0 ? cameraFile : null);
        } else {
            // Album mode: the picked Uri is copied, and a null data intent or a failed copy gives
            // a cancel.
            finishWith(data == null ? null : copy(data.getData()));
        }
    }

    /** The album's picture, copied to a file of the app's own. */
    private String copy(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The extension comes from the content's MIME type, so image/png gives png. When none is
        // found, jpg is used.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File target = FileManager.getTempFile(this, "picker_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        // try-with-resources closes both streams on every exit, including the early null return.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks, writing only as many bytes as each read returned.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        // An empty copy is treated like no picture.
        return target.length() > 0 ? target.getAbsolutePath() : null;
    }

    private void finishWith(String path) {
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(KEY_RESULT_PATH, path);
            // need_compress is set to true for every picture returned.
            result.putExtra(KEY_NEED_COMPRESS, true);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
