/*
 * Runs on the decode thread with one preview frame. It checks that the buffer holds width * height
 * luminance bytes, rotates them into a portrait image and crops to the scan box when that box
 * fits. It then decodes with the PreviewHandler's shared reader and answers with a succeeded or
 * failed message.
 */
package com.app.capture.helper;

import android.graphics.Rect;
import android.os.Message;

import com.app.capture.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes one landscape preview frame (YUV) on the decode thread: it is turned to portrait and
 * cut to the activity's scan box, then the result goes back to the PreviewHandler.
 */
class FrameDecodeTask implements Runnable {
    final PreviewHandler previewHandler;
    final byte[] data;
    final int width;
    final int height;

    FrameDecodeTask(PreviewHandler previewHandler, byte[] data, int width, int height) {
        this.previewHandler = previewHandler;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // A short buffer cannot hold the luminance plane, so the frame is reported as failed, and
        // the handler asks for another.
        if (data.length < width * height) {
            previewHandler.sendEmptyMessage(R.id.decode_failed);
            return;
        }
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the landscape frame lands at row x, column height - 1 - y. For a
                // 4 x 2 frame, (0, 0) goes to index 1 and (0, 1) to index 0. Only the first width
                // * height bytes are copied, so the rotated array holds no colour data.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;
        Rect rect = previewHandler.activity.getCropRect();
        // A box outside the rotated image or an empty one would make PlanarYUVLuminanceSource
        // reject the crop, so the whole frame is used instead. For a 1920 x 1080 frame the rotated
        // image is 1080 wide, so a box ending at x = 1200 falls back.
        if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > rotatedWidth
                || rect.bottom > rotatedHeight || rect.isEmpty()) {
            rect = new Rect(0, 0, rotatedWidth, rotatedHeight);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = previewHandler.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            result = null;
        } finally {
            // reset keeps state from this frame out of the next decode.
            previewHandler.reader.reset();
        }
        if (result != null) {
            Message message = Message.obtain(previewHandler, R.id.decode_succeeded, result);
            message.sendToTarget();
        } else {
            previewHandler.sendEmptyMessage(R.id.decode_failed);
        }
    }
}
