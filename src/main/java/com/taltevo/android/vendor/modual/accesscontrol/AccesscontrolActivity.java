/*
 * Shows a single button that opens ShotFaceActivity for a result under REQUEST_SHOT_FACE. When
 * that screen returns RESULT_OK under the same code, a short toast confirms the update.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltevo.android.manager.ToastManager;

/**
 * The door-access screen: sets the user's face photo (ShotFaceActivity) for face recognition at the doors.
 */
public class AccesscontrolActivity extends Activity {
    /**
     * onActivityResult matches results against this code, so changing it here is enough to keep
     * launch and result in step.
     */
    private static final int REQUEST_SHOT_FACE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("设置人脸照片");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShotFaceActivity.actionActivityForResult(AccesscontrolActivity.this, REQUEST_SHOT_FACE);
            }
        });
        setContentView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot, or a result for any other request code, ends here with no toast.
        if (requestCode == REQUEST_SHOT_FACE && resultCode == RESULT_OK) {
            ToastManager.showToastShort(this, "人脸照片已更新");
        }
    }
}
