/*
 * Tests ShotFaceActivity under Robolectric, with a camera shadow that captures the face detection
 * listener and answers takePicture with a prepared JPEG. setUp starts the stub server and logs in
 * user 1. It then runs GetUserInfoService until it stops itself, so the current community is
 * known, and registers a back camera at id 0 and a front camera at id 1. The tests feed synthetic
 * face detections through face(), click through the shot, confirm and back steps, and check the
 * permission paths. tearDown clears the camera infos and the current community, so static state
 * does not leak into the next test.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import static com.taltevo.android.testing.RestStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.testing.RestStandIn;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** The face photo: front camera, face in the frame, shot, confirm, upload, set at the stand-in, RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShotFaceActivityTest.FaceCamera.class)
public class ShotFaceActivityTest {

    /** The device's camera: Robolectric's, taking a real JPEG and handing out its face listener. */
    @Implements(Camera.class)
    public static class FaceCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates shadow instances itself, so the test reaches the
         * listener through the class. setUp resets it to null, so a test can tell whether the
         * activity configured a camera.
         */
        static Camera.FaceDetectionListener faceListener;
        /**
         * Set in setUp to the compressed bytes that every takePicture call hands back.
         */
        static byte[] jpeg;

        @Implementation
        protected void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
            faceListener = listener;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            // Calls only the JPEG callback, synchronously, with the prepared bytes and a null
            // camera; the shutter and raw callbacks are never invoked.
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = RestStandIn.start(app);
        StaticUtils.setSessionId("seed-token-1");
        LocalPreferences.saveUid(app, 1);
        // The current community: the one the user's info holds (GetUserInfoService fetches it).
        ServiceController<GetUserInfoService> info = Robolectric.buildService(GetUserInfoService.class).create().startCommand(0, 1);
        // The service stops itself once its work is done, so the user info and its community are
        // in place before any activity is built.
        await(() -> shadowOf(info.get()).isStoppedBySelf());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The front camera sits at id 1, so the later assertion that camera 1 was opened shows the
        // activity picks the front-facing one.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // A 480x640 ARGB bitmap compressed at quality 90 yields a valid JPEG that the activity can
        // process and upload.
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        FaceCamera.jpeg = out.toByteArray();
        FaceCamera.faceListener = null;
    }

    @After
    public void tearDown() {
        // Camera infos and the current community are static, so they are cleared for the next
        // test's setup.
        ShadowCamera.clearCameraInfo();
        CommunityHelper.setCurrent(null);
        server.stop();
    }

    /**
     * Camera.Face rects use driver coordinates from -1000 to 1000 with 0 at the centre. The rect
     * (-100,-100,100,100) sits centred, while (800,800,1000,1000) lies in a corner. Idling the
     * main looper runs the UI changes the listener posted.
     */
    private static void face(boolean inFrame) {
        Camera.Face face = new Camera.Face();
        face.rect = inFrame ? new Rect(-100, -100, 100, 100) : new Rect(800, 800, 1000, 1000);
        FaceCamera.faceListener.onFaceDetection(new Camera.Face[]{face}, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFaceInTheFrameIsShotConfirmedUploadedAndSetForTheCommunity() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ShotFaceActivity> controller = Robolectric.buildActivity(ShotFaceActivity.class).setup();
        ShotFaceActivity activity = controller.get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        View shot = activity.findViewById(R.id.btn_shot);
        assertFalse(shot.isEnabled());

        face(true);
        assertTrue(shot.isEnabled());
        face(false);
        assertFalse("a face outside the frame does not count", shot.isEnabled());
        face(true);

        shot.performClick();
        // After the shot, the shot button is gone and the confirm panel is shown in its place.
        assertEquals(View.GONE, shot.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_confirm).getVisibility());
        assertEquals("确认图像", ((TextView) activity.findViewById(R.id.tips1)).getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        // The confirm click uploads asynchronously, so this polls until the activity finishes.
        await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<JsonObject> photos = server.getStore().findAll("facialPhotos", "userId", 1);
        assertEquals(1, photos.size());
        // The owner is the community held by user 1's info on the stub server, id 3.
        assertEquals(3L, photos.get(0).get("ownerId").getAsLong());
        String uri = photos.get(0).get("imgUri").getAsString();
        byte[] stored = server.getStore().getBlob("/files/" + uri.substring("cs://files/".length()));
        assertTrue("the cropped JPEG was uploaded", stored != null && stored.length > 0);
    }

    @Test
    public void withoutCameraPermissionItAsksAndOpensNoCamera() {
        // No camera permission has been granted, so creating the activity requests it.
        ShotFaceActivity activity = Robolectric.buildActivity(ShotFaceActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Still null from setUp, so no camera was configured without the permission.
        assertEquals(null, FaceCamera.faceListener);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]); // an interrupted request is ignored
    }

    @Test
    public void afterADenialItExplainsAndAsksAgain() {
        // With the rationale flag set, the activity first shows an explanation dialog, and the
        // dialog's positive button makes the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ShotFaceActivity activity = Robolectric.buildActivity(ShotFaceActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before checking the request.
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backReturnsToTheShotState() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShotFaceActivity activity = Robolectric.buildActivity(ShotFaceActivity.class).setup().get();
        face(true);
        activity.findViewById(R.id.btn_shot).performClick();
        // Back from the confirm state must restore the shot button, hide the confirm panel and
        // reset tips1.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_shot).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_confirm).getVisibility());
        assertEquals("点击拍摄", ((TextView) activity.findViewById(R.id.tips1)).getText().toString());
    }
}
