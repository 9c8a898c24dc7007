/*
 * Decodes image files at reduced size, reads EXIF rotation, compresses to JPEG and writes or
 * deletes files. decodeSampledBitmap first decodes only the bounds, picks a sample size for the
 * 480×800 target and then decodes for real; decodeToJpegBytes builds on it. Most I/O failures are
 * printed and swallowed, so callers get null, 0 or no file rather than an exception.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.peldenia.utils.FileCacheUtils2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 * 
 */
public class ImageUtils {
	// 目标宽度
	private static final int width = 480;
	// 目标高度
	private static final int height = 800;

	/**
	 * Takes the smaller of the two rounded ratios, so neither side drops far below the request.
	 * For a 3000×4000 image against 480×800, the height ratio is round(5.0) = 5 and the width
	 * ratio is round(6.25) = 6, so the sample size is 5. An image no larger than the request
	 * returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	//读取照片的方向
	public static int readPictureDegree(String path) {
		// Stays 0 when there is no orientation tag, for flipped or other orientations, and when
		// the file cannot be read.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
			return degree;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	/** 生成压缩后bitmap **/
	public static Bitmap decodeSampledBitmap(String imagePath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only decode returns no bitmap and only fills outWidth and outHeight. The
		// second decode returns null if the file cannot be decoded.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		return bitmap;
	}
	
	public static byte[] decodeToJpegBytes(String imagePath) {
		byte[] data = null;
		Bitmap bitmap = decodeSampledBitmap(imagePath);
		if (bitmap == null) {
			return null;
		}

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Uses JPEG quality 40. Returns null when decoding fails, before any compression.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
		data = byteArrayOutputStream.toByteArray();

		return data;
	}



	/**
	 * 保存文件
	 */
	public static void saveBytesToFile(byte[] bytes, String filePath,
			String fileName) {
		// Creates any missing directories and overwrites an existing file of the same name. Errors
		// are printed, so a failed or partial write is not reported to the caller.
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdirs();
			}
			file = new File(dir, fileName);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 保存图片
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName,
			Context context) {
		// A null bitmap is ignored. The JPEG is written at quality 80 and a media scan is
		// requested for the file's URI. An IOException is printed and swallowed.
		if (bitmap != null) {
			try {
				File imageFile = FileCacheUtils2.getImageFile(context, fileName);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(imageFile));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				Uri uri = Uri.fromFile(imageFile);
				 context.sendBroadcast(new
				 Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				 

				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/** 删除图片 **/
	public static void deleteImageFile(Context context, String fileName){
		// The result of delete() is ignored, so a missing file gives no signal.
		File imageFile = FileCacheUtils2.getImageFile(context, fileName);
		imageFile.delete();
	}
	/** 如果要删除的是文件夹，则子文件夹一起删除 **/
	public static void delete(File file) {
		// Deletes depth-first: a directory's children are removed before the directory, because a
		// non-empty directory cannot be deleted. Results are logged, exceptions are logged rather
		// than thrown, and a path that does not exist does nothing.
		try {
			if (file.isFile()){
				boolean result = file.delete();
				Log.i("result:", result + "");
			}
			else if (file.isDirectory()) {
				File temp[] = file.listFiles();
				if (temp == null || temp.length == 0) {
					file.delete();// 删除目录本身
				} else {
					Log.i("length:", temp.length + "");
					for (int i = 0; i < temp.length; i++) {
						ImageUtils.delete(temp[i]);
					}
					boolean result = file.delete();// 删除目录本身
					Log.i("result_detail:", result + "");
				}
			}
		} catch (Exception e) {
			Log.i("Exception", e.toString() + "");
		}
	}
}
