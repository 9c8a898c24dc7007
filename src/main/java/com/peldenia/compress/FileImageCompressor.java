/*
 * Encodes a Bitmap as JPEG into a new randomly named file in the app's files directory, stepping
 * quality down until the bytes fit a limit, and returns the absolute path. A null bitmap yields
 * null and no file is made.
 */
package com.peldenia.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileImageCompressor implements ImageCompressor {
    private static final String TAG = "CompressTaskSave";

    private final Context context;
    /**
     * Byte limit on the encoded JPEG that the quality loop aims for.
     */
    private final int maxLength;

    public FileImageCompressor(Context context, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
    }

    @Override
    public String compress(Bitmap bitmap) throws IOException {
        return compressBitmap(bitmap, context.getFilesDir());
    }

    private String compressBitmap(Bitmap bitmap, File save) throws IOException {
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        File file = new File(save, UUID.randomUUID().toString() + ".jpg");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("create file failed! " + file);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Lower the JPEG quality in steps of 5 until the output fits maxLength
        do {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 5;
        } while (baos.size() > maxLength && quality >= 0);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(baos.toByteArray());
        fos.flush();
        Log.d(TAG, "size=" + fos.getChannel().size());
        fos.close();
        // This logs the quality after its last decrement, which is five below the quality actually
        // used.
        Log.d(TAG, "quality" + quality);
        baos.close();
        return file.getAbsolutePath();
    }
}
