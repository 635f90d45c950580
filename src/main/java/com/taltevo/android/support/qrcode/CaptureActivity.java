package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taltevo.stub.scanner.CameraScanner;

/**
 * The QR scanner screen. With "key_return_result" it returns what it read: key_result_qr_scan
 * (whether something was read), key_result_qr_data and key_result_data_type.
 */
public class CaptureActivity extends AppCompatActivity {
    public static final String KEY_RETURN_RESULT = "key_return_result";

    public static Intent buildIntent(Activity activity, boolean returnResult) {
        return new Intent(activity, CaptureActivity.class).putExtra(KEY_RETURN_RESULT, returnResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraScanner.scan(this, new CameraScanner.Callback() {
            @Override
            public void onDecoded(String text, int type) {
                finishWith(true, text, type);
            }

            @Override
            public void onNothingRead() {
                finishWith(false, null, 2);
            }
        });
    }

    private void finishWith(boolean read, String text, int type) {
        if (getIntent().getBooleanExtra(KEY_RETURN_RESULT, false)) {
            Intent data = new Intent();
            data.putExtra("key_result_qr_scan", read);
            data.putExtra("key_result_qr_data", text);
            data.putExtra("key_result_data_type", type);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
