/*
 * Worker that loads a picked image from the URI's path, decodes it with BitmapDecoder, and posts
 * the Result to the activity's mHandler, or null on any exception. The progress dialog is
 * dismissed on both paths.
 */
package com.app.capture;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.app.capture.decode.BitmapDecoder;
import com.google.zxing.Result;

class DecodeRunnable implements Runnable {
    final CaptureActivity activity;
    final Uri uri;

    DecodeRunnable(CaptureActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            Bitmap scanBitmap = activity.getBitmap(uri.getPath());
            BitmapDecoder decoder = new BitmapDecoder(activity);
            Result result = decoder.decode(scanBitmap);
            // getBitmap may return null; the bitmap is released only after decoding has finished
            // with it.
            if (scanBitmap != null) {
                scanBitmap.recycle();
            }
            Message m = activity.mHandler.obtainMessage();
            m.obj = result;
            activity.mHandler.sendMessage(m);
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            Message m = activity.mHandler.obtainMessage();
            m.obj = null;
            activity.mHandler.sendMessage(m);
        }
    }
}
