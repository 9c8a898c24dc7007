/*
 * Runs off the main thread to turn each input image path into a compressed saved file. It chains
 * the sample-size options, the decode-and-scale step and the save step, and returns the saved
 * paths in input order.
 */
package com.norrivia.app.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompressTask extends AsyncTask<String, Integer, List<String>> {

	private static final String TAG = "CompressTask";
	private final ISampleSize iSampleSize;
	private final IScale iScale;
	private final ISave iSave;

	public CompressTask(ISampleSize iSampleSize, IScale iScale, ISave iSave) {
		this.iSampleSize = iSampleSize;
		this.iScale = iScale;
		this.iSave = iSave;
	}

	@Override
	protected List<String> doInBackground(String... fileName) {
		List<String> list;
		if (fileName != null && fileName.length > 0) {
			list = new ArrayList<>(fileName.length);
			for (int i = 0; i < fileName.length; i++) {
				String s = fileName[i];
				BitmapFactory.Options options = iSampleSize.getOptions(s);
				Log.d(TAG, "inSampleSize=" + options.inSampleSize + "  " + s);
				Bitmap bitmap = iScale.decode(s, options);
				// Images that fail to decode are skipped without a progress update, so the result
				// can be shorter than the input.
				if (bitmap == null) continue;
				Log.d(TAG, "bitmap=" + bitmap.getWidth() + "x" + bitmap.getHeight() + "  " + s);
				try {
					String file = iSave.compress(bitmap);
					list.add(file);
					// Publishes the zero-based index and the total, for example (2, 5) after the
					// third of five files.
					publishProgress(i, fileName.length);
					Log.d(TAG, "file=" + file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			list = new ArrayList<>();
		}
		return list;
	}

}
