/*
 * Encodes text as a barcode bitmap with zxing, optionally overlaying a circular logo on a white
 * disc and saving the result as JPEG. With a logo, its size relative to the code picks the
 * error-correction level, then it is scaled, cropped round and drawn in the center. The passed
 * logo is recycled, and on failure bitmaps made so far are recycled before the exception is
 * rethrown.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class QrCodeUtils {

	public static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are stored row by row, so module (x, y) sits at y * width + x; set modules are
		// black, the rest white.
		int[] ps = new int[width * height];
		int y = 0;
		while (y < height) {
			int x = 0;
			int offset = y * width;
			while (x < width) {
				if (matrix.get(x, y)) {
					ps[offset + x] = Color.BLACK;
				} else {
					ps[offset + x] = Color.WHITE;
				}
				x++;
			}
			y++;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(ps, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public static final Bitmap encodeQrCode(String content, BarcodeFormat barcodeFormat,
			String characterSet, int width, int height,
			Hashtable<EncodeHintType, Object> hints, Bitmap logo, File savingFile) throws Exception {
		Bitmap bitmap = null;
		try {
			if (hints == null) {
				hints = new Hashtable<EncodeHintType, Object>();
			}

			// The ratio uses the logo's longer side against the matching code side: a 60 by 40
			// logo on a 400-wide code gives 0.15, selecting M. This overwrites any
			// error-correction hint the caller passed, in the caller's own table.
			if (logo != null) {

				int logoWidth = logo.getWidth();
				int logoHeight = logo.getHeight();
				boolean verticalAlignment = logoWidth > logoHeight;

				ErrorCorrectionLevel error_correction_level = null;

				if (verticalAlignment) {
					error_correction_level = errorCorrectionLevelFor((logoWidth / (float)width));
					if (error_correction_level == null) {
						error_correction_level = ErrorCorrectionLevel.H;
					}
				} else {
					error_correction_level = errorCorrectionLevelFor((logoHeight / (float)height));
					if (error_correction_level == null) {
						error_correction_level = ErrorCorrectionLevel.H;
					}
				}

				hints.put(EncodeHintType.ERROR_CORRECTION, error_correction_level);
			}

			// A caller's character set hint wins, then a non-blank characterSet, then UTF-8.
			if (!hints.containsKey(EncodeHintType.CHARACTER_SET)) {
				if (characterSet != null && !"".equals(characterSet.trim())) {
					hints.put(EncodeHintType.CHARACTER_SET, characterSet);
				} else {
					hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				}
			}

			MultiFormatWriter writer = new MultiFormatWriter();

			BitMatrix matrix = writer.encode(content, barcodeFormat, width,
					height, hints);

			bitmap = toBitmap(matrix);
			
			if (logo != null) {
				Paint paint = new Paint();
				Canvas canvas = new Canvas(bitmap);
				paint.setColor(Color.WHITE);

				// For a 500 by 500 code the logo is scaled to 100 by 100, the radius is min(75,
				// 50) = 50, and a white disc of radius 55 is drawn behind it.
				Bitmap scaledLogo = scaleBitmap(logo, bitmap.getWidth() * 2 / 10, bitmap.getHeight() * 2 / 10);

				Bitmap circularLogo = makeCircular(scaledLogo);
				// The caller's logo is recycled here and must not be used afterwards.
				logo.recycle();

				int radius = Math.min(bitmap.getWidth() * 3 / 20, circularLogo.getWidth() / 2);
				canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius + 5, paint);

				canvas = new Canvas(bitmap);

				canvas.drawBitmap(circularLogo,
						(bitmap.getWidth() - circularLogo.getWidth()) / 2,
						(bitmap.getHeight() - circularLogo.getHeight()) / 2, paint);


				circularLogo.recycle();
			}
			
			if (savingFile != null) {
				if (!savingFile.exists()) {
					File parent = savingFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
				}

				// createNewFile returns false for an existing file, so an existing file is never
				// written to.
				if (savingFile.createNewFile()) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(savingFile));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if(logo != null && !logo.isRecycled()) {
				logo.recycle();
			}
			// Bitmaps are recycled before rethrowing, so the caller gets no bitmap on failure.
			throw e;
		} 
		return bitmap ;
	}
	
	private static final ErrorCorrectionLevel errorCorrectionLevelFor(float logoRatio) {
		// Thresholds are inclusive; a ratio above 0.3 returns null, which the caller replaces with
		// H.
		if (logoRatio <= 0.07) return ErrorCorrectionLevel.L;
		else if (logoRatio <= 0.15) return ErrorCorrectionLevel.M;
		else if (logoRatio <= 0.25) return ErrorCorrectionLevel.Q;
		else if (logoRatio <= 0.3) return ErrorCorrectionLevel.H;
		else
			return null;
	}

	private static Bitmap makeCircular(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int minWidth = width;
		int maxWidth = height;
		// The output is a square on the shorter side: a tall bitmap keeps its top square, a wide
		// one its horizontally centered square. For 120 by 80, left is 20, src is (20, 0, 100, 80)
		// and the output is 80 by 80 with radius 40.
		boolean widthSmaller = width <= height;

		int left, top, right, bottom;
		float radius;
		if (widthSmaller) {
			maxWidth = width;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			radius = width / 2;
		} else {
			minWidth = height;
			maxWidth = height;
			left = (width - height) / 2;
			top = 0;
			right = width - left;
			bottom = height;
			radius = height / 2;
		}

		Bitmap output = Bitmap.createBitmap(minWidth, maxWidth,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect(left, top, right, bottom);
		final Rect dest = new Rect(0, 0, minWidth, maxWidth);
		final RectF rectF = new RectF(dest);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(radius, radius, radius, paint);

		// SRC_IN keeps the bitmap only where the circle was drawn, leaving the corners
		// transparent; the circle's own color does not show.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dest, paint);
		return output;
	}

	public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth,
			int newHeight) {
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		// Axes scale independently, so the aspect ratio changes unless the target matches it.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width,
				height, matrix, true);
		return resizedBitmap;
	}
}
