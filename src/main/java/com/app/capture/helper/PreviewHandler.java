/*
 * Drives a one-frame-at-a-time loop on the main looper. Each request asks CameraManager for one
 * preview frame, and PreviewFrameCallback posts it to the decode thread. FrameDecodeTask answers
 * with decode_failed, which requests the next frame, or decode_succeeded, which hands the Result
 * to the activity and requests nothing more until restart_preview arrives. The MultiFormatReader
 * is built here but used only on the decode thread. The running flag, cleared by
 * quitSynchronously, stops both new requests and result delivery.
 */
package com.app.capture.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.app.capture.CaptureActivity;
import com.app.capture.R;
import com.app.capture.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan on the main thread: starts the preview, sends preview frames to a decode thread
 * one at a time, and gives the first code read to the activity. decodeMode 0x100 reads bar codes,
 * 0x200 QR codes, 0x300 (768) both.
 */
public class PreviewHandler extends Handler {

    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    final Handler decodeHandler;
    final MultiFormatReader reader = new MultiFormatReader();
    private final PreviewFrameCallback frameCallback;
    private boolean running = true;

    public PreviewHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        // The bits are tested separately: a mode with both bits set gets the five bar code formats
        // plus QR.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The hints are set before the decode thread starts, so the first decode already sees
        // them.
        reader.setHints(hints);
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        frameCallback = new PreviewFrameCallback(this, cameraManager);
        // The camera must be open by now. CameraManager ignores start and frame requests without
        // one, and the loop would then never begin.
        cameraManager.startPreview();
        requestFrame();
    }

    private void requestFrame() {
        if (running) {
            cameraManager.requestPreviewFrame(frameCallback);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview || message.what == R.id.decode_failed) {
            requestFrame();
        } else if (message.what == R.id.decode_succeeded) {
            // A result that arrives after quitSynchronously is dropped.
            if (running) {
                activity.handleDecodeResult((Result) message.obj, null);
            }
        }
    }

    /**
     * Stops the preview and the decode thread and drops pending messages.
     */
    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        // quit lets the decode thread end after its current task, and join waits at most 500 ms
        // for that. On interruption, the interrupt flag is set again for the caller.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Messages left by a decode that finished before the thread stopped are removed, so none
        // is handled after the quit.
        removeMessages(R.id.restart_preview);
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
