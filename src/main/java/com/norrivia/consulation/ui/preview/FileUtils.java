/*
 * Copies an image InputStream into a new time-named JPEG file under the Pictures folder of
 * external storage and broadcasts a media-scanner request so the file appears in the gallery.
 * saveImageToGallery prepares the folder and delegates the copy to writeStreamToFile, which closes
 * both streams through close whether or not the copy succeeds. The broadcast is only sent when the
 * write reports success.
 */
package com.norrivia.consulation.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtils {

    public static boolean saveImageToGallery(Context context,
                                             InputStream inputStream) {
        boolean isSuccess = false;
        if (inputStream != null) {
            File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            // The second exists check covers mkdirs returning false because the folder appeared in
            // between; only when no folder exists is nothing written and false returned.
            if (file.exists() || (file.mkdirs()) || file.exists()) {
                // The file name uses the current time in milliseconds, e.g.
                // NORRIVIA1500000000000.jpg.
                File dest = new File(file, String.format("NORRIVIA%s.jpg", System.currentTimeMillis()));
                isSuccess = writeStreamToFile(inputStream, dest);
                if (isSuccess) {
                    Uri localUri = Uri.fromFile(dest);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
                }
            }
        }
        return isSuccess;
    }

    /**
     * Writes an InputStream to a new file
     *
     * @param inputStream The InputStream
     * @param dest        The new file
     * @return Whether the operation was successful
     */
    public static boolean writeStreamToFile(InputStream inputStream,
                                            File dest) {
        // Creates missing parent folders first, returning false without touching the input stream
        // if that fails.
        if (!dest.getParentFile().exists() && !dest.getParentFile().mkdirs()) {
            return false;
        }
        OutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(dest));
            // Copies in 4096-byte chunks until read returns -1; only the count actually read is
            // written each time.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();
            // The finally block still runs after this return, closing the caller's input stream as
            // well as the output, so the stream cannot be reused afterwards.
            return true;
        } catch (IOException e) {
            // An IOException is only logged, and the method then returns false.
            e.printStackTrace();
        } finally {
            close(inputStream, output);
        }
        return false;
    }

    /**
     * Util method to close the items in the given order.
     *
     * @param closeables The items to close
     */
    public static void close(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) return;
        for (Closeable c : closeables) {
            // Null entries are skipped and a failing close is logged without stopping the closing
            // of later items.
            if (c != null) try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
