package com.norrivia.app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Save implements ISave {

	private final Context context;
	private static final String TAG = "CompressTaskSave";
	private final int maxLength;

	public Save(Context context, int maxLength) {
		this.context = context;
		this.maxLength = maxLength;
	}

	@Override
	public String compress(Bitmap b) throws IOException {
		return compressBitmap(b, context.getFilesDir());
	}

	/**
	 * Writes a JPEG to a new randomly named file in the app's files dir and returns its absolute
	 * path. Quality starts at 100 and drops by 5 each pass until the output is at most maxLength
	 * bytes or quality 0 has been used. The logged q is one step below the quality used.
	 */
	private String compressBitmap(Bitmap bitmap, File dir) throws IOException {
		int q = 100;
		File temp = new File(dir, UUID.randomUUID().toString() + ".jpg");
		if (!temp.exists()) {
			if (!temp.createNewFile()) {
				throw new IOException("create file failed! " + temp);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
			q -= 5;
			if (out.size() <= maxLength || q < 0) break;
		}
		FileOutputStream fos = new FileOutputStream(temp);
		fos.write(out.toByteArray());
		fos.flush();
		Log.d(TAG, "size=" + fos.getChannel().size());
		fos.close();
		Log.d(TAG, "quality" + q);
		out.close();
		return temp.getAbsolutePath();
	}

}
