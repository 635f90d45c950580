/*
 * Builds a multipart POST by hand and sends it on the app's Volley queue, tagged with the context,
 * so RestRequestManager.cancelAll(context) cancels it with that context's other requests. The body
 * is only built when Volley asks for it in getBody. multipartBody takes the compressed JPEG bytes
 * from compress when compression is on and the file decodes, and the raw bytes from readFile
 * otherwise. GsonRequest parses the server's answer into UploadRestResponse, and the listeners
 * route it to onUploadComplete or onUploadFailed.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request.Method;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.AuthFailureError;
import com.taltevo.android.volley.framwork.Response;
import com.taltevo.android.volley.framwork.VolleyError;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Uploads one file to the server's file store (multipart, field "upload_file"); the answer gives the stored file's
 * uri and url. With {@link #setNeedCompress} an image is scaled to at most {@link #MAX_SIDE} pixels and sent as a
 * JPEG of the given quality (default {@link #DEFAULT_QUALITY}); the file is read and compressed off the main thread.
 */
public class UploadRequest {

    public static final String API = "/upload/uploadFile";
    public static final int MAX_SIDE = 1280;
    public static final int DEFAULT_QUALITY = 80;

    /**
     * Written both into the Content-Type header in call and around the single part in
     * multipartBody, so the two must match.
     */
    private static final String BOUNDARY = "----TaltevoUploadBoundary";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Context mContext;
    private final String mFilePath;
    private final UploadRestCallback mCallback;
    private int mId;
    private boolean mNeedCompress;
    /**
     * Boxed so that null selects DEFAULT_QUALITY in compress.
     */
    private Integer mQuality;

    public UploadRequest(Context context, String filePath, UploadRestCallback callback) {
        mContext = context;
        mFilePath = filePath;
        mCallback = callback;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setNeedCompress(boolean needCompress) {
        mNeedCompress = needCompress;
    }

    /** The JPEG quality (0-100) of a compressed image; null for the default. */
    public void setQuality(Integer quality) {
        mQuality = quality;
    }

    /** Sends the file. */
    public void call() {
        // The body argument is null because the getBody override below builds it.
        GsonRequest<UploadRestResponse> request = new GsonRequest<UploadRestResponse>(Method.POST,
                VolleyTrigger.getUrl(API), null, "multipart/form-data; boundary=" + BOUNDARY,
                UploadRestResponse.class,
                new com.android.volley.Response.Listener<UploadRestResponse>() {
                    @Override
                    public void onResponse(UploadRestResponse response) {
                        // A 200 errorCode without a response object still counts as a failure, and
                        // the description handed to onUploadFailed may then be null.
                        if (response.isSuccess() && response.getResponse() != null) {
                            mCallback.onUploadComplete(UploadRequest.this, response);
                        } else {
                            mCallback.onUploadFailed(UploadRequest.this, response.getErrorDescription());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No answer, or one that cannot be parsed, ends here with the error's
                        // message; so does a file that could not be read.
                        mCallback.onUploadFailed(UploadRequest.this, error.getMessage());
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Reading happens here, when Volley performs the request, so an IOException must
                // become a Volley error to leave getBody; Volley then reports it through the error
                // listener.
                try {
                    return multipartBody();
                } catch (IOException e) {
                    throw new AuthFailureError("cannot read " + mFilePath, e);
                }
            }
        };
        RestRequestManager.addRequest(request, mContext);
    }

    private byte[] multipartBody() throws IOException {
        String name = new File(mFilePath).getName();
        // compress returns null for a non-image, which falls back to the raw file under its own
        // name. Compressed bytes get a .jpg name: photo.png becomes photo.png.jpg, while photo.JPG
        // stays as it is.
        byte[] data = mNeedCompress ? compress() : null;
        if (data == null) {
            data = readFile();
        } else if (!name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpg";
        }
        // 256 bytes of headroom for the part headers and the closing boundary; the buffer grows if
        // the file name is longer.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 256);
        out.write(("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"upload_file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
        out.write(data);
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(UTF_8));
        return out.toByteArray();
    }

    private byte[] readFile() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(mFilePath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** The image as a scaled JPEG, or null when the file is no image. */
    private byte[] compress() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; outWidth and outHeight stay non-positive when the file is not a
        // decodable image.
        BitmapFactory.decodeFile(mFilePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Halves until the longest side fits. For a 4000x3000 image: 4000 > 1280 gives sample 2,
        // 2000 > 1280 gives sample 4, and 1000 <= 1280 stops, so it decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options so that inJustDecodeBounds is off and the pixels are really decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality == null ? DEFAULT_QUALITY : mQuality, out);
        // Frees the pixels at once; the JPEG bytes are already in out.
        bitmap.recycle();
        return out.toByteArray();
    }
}
