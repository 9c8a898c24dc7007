/*
 * Runs the options, decode and compress steps on an AsyncTask background thread for each path
 * given to execute, copies each source's EXIF orientation onto its output file, and returns the
 * output paths. A path is dropped when decoding yields null, when the compressor returns null, or
 * when any IOException occurs, and the remaining paths carry on. The result can therefore be
 * shorter than the input, but it keeps input order. No paths, or a null array, gives an empty
 * list.
 */
package com.peldenia.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompressTask extends AsyncTask<String, Integer, List<String>> {
    private static final String TAG = "CompressTask";

    private final OptionsProvider iSampleSize;
    private final BitmapDecoder iScale;
    private final ImageCompressor iSave;

    public CompressTask(OptionsProvider sampleSize, BitmapDecoder scale, ImageCompressor save) {
        this.iSampleSize = sampleSize;
        this.iScale = scale;
        this.iSave = save;
    }

    @Override
    protected List<String> doInBackground(String... args) {
        List<String> outList;
        if (args != null && args.length > 0) {
            outList = new ArrayList<String>(args.length);
            for (int i = 0, length = args.length; i < length; i++) {
                String path = args[i];
                // Options are built per path because the sample size depends on that image's own
                // bounds.
                BitmapFactory.Options options = iSampleSize.getOptions(path);
                Log.d(TAG, "inSampleSize=" + options.inSampleSize + "  " + path);
                Bitmap bitmap = iScale.decode(path, options);
                if (bitmap != null) {
                    Log.d(TAG, "bitmap=" + bitmap.getWidth() + "x" + bitmap.getHeight() + "  " + path);
                    String file = null;
                    try {
                        file = iSave.compress(bitmap);
                        if (file != null) {
                            // Keep the source image's orientation on the compressed file
                            ExifInterface o = new ExifInterface(path);
                            ExifInterface n = new ExifInterface(file);
                            // A missing orientation tag on the source is written as 0.
                            n.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(o.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)));
                            n.saveAttributes();
                            outList.add(file);
                            // Progress carries the zero-based index just finished and the total
                            // count. For five paths that all succeed, the last call reports (4,
                            // 5).
                            publishProgress(i, args.length);
                            Log.d(TAG, "file=" + file);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            outList = new ArrayList<String>();
        }
        return outList;
    }
}
