package com.app.capture;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.doctor.DoctorAddFriendActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import localserver.api.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Scanning a doctor's QR code with the camera (the add-doctor screen's scan): a preview frame that shows the code
 * in the scan box is decoded, the text goes back to the add-doctor screen, which looks the doctor up by the
 * number in it and opens their page.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /**
     * A preview frame (YUV, landscape width x height) showing the code inside the scan box (the box is in the
     * portrait frame the scanner turns the preview into), white around it, its side the box's less the margin.
     */
    private static byte[] frameShowing(String text, int width, int height, Rect box, int margin) throws Exception {
        int size = Math.min(box.width(), box.height()) - margin;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        // portrait (px, py) is landscape (py, height - 1 - px)
        int left = box.centerY() - size / 2;
        int top = height - 1 - box.centerX() - size / 2;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                frame[left + x + (top + y) * width] = matrix.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }

    @Test
    public void cameraQrCodeIsDecodedAndHandedBack() throws Exception {
        String other = Doctors.otherDoctor("扫码医生");
        Account account = TestServers.get().store().accountByUserid(other);
        String text = "http://127.0.0.1/doctor?platformNo=" + account.get("doctornum", "");

        Doctors doctor = Doctors.login("扫码甲");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DoctorAddFriendActivity add = Screens.start(new Intent(doctor.main, DoctorAddFriendActivity.class));
        Screens.clearStarted();
        add.findViewById(R.id.doctor_add_xing).performClick();
        Intent scanRequest = LiveTesting.nextStarted();
        CaptureActivity capture = Screens.start(scanRequest);

        // the preview surface comes up and the camera shows a frame with the code
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.capture_preview)).getHolder());
        java.lang.reflect.Field field = capture.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture.getCameraManager());
        Point resolution = capture.getCameraManager().getCameraResolution();
        // the camera sends frames, the code a little farther each time, until the scanner reads one (the decoder
        // misses some codes at some sizes); each frame goes once to the callback that the scanner set for it
        ShadowCamera shadowCamera = Shadows.shadowOf(camera);
        for (int margin = 20; margin <= 80 && !capture.isFinishing(); margin += 15) {
            Camera.PreviewCallback callback = ReflectionHelpers.getField(shadowCamera, "previewCallback");
            ReflectionHelpers.setField(shadowCamera, "previewCallback", null);
            callback.onPreviewFrame(frameShowing(text, resolution.x, resolution.y, capture.getCropRect(), margin), camera);
            Screens.idleUntil(() -> capture.isFinishing()
                    || ReflectionHelpers.getField(shadowCamera, "previewCallback") != null, 10000);
        }
        assertTrue("no frame was read", capture.isFinishing());
        Intent result = Shadows.shadowOf(capture).getResultIntent();
        assertEquals(text, result.getStringExtra(CaptureActivity.SCAN_RESULT_KEY));

        // the add-doctor screen looks the doctor up by the number in the code
        Screens.clearStarted();
        Shadows.shadowOf(add).receiveResult(scanRequest, Shadows.shadowOf(capture).getResultCode(), result);
        Intent next = LiveTesting.nextStarted();
        assertEquals("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_", next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("doctorUserId"));
    }
}
