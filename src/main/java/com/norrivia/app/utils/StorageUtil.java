/*
 * Resolves cache directories and builds file paths inside them. getDiskCacheDir picks the external
 * cache when storage is mounted, else the internal cache, else a fixed path under /data/data. It
 * then adds an optional subdirectory and creates the directory if it is missing. The path helpers
 * and create/get methods build on it: images go under "img"; temp, video and sound files go under
 * "temp"; getCacheFile uses the base directory.
 */
package com.norrivia.app.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class StorageUtil
{

	public static boolean isExternalStorageMounted()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getDiskCacheDir(Context context, String cacheName)
	{
		File cacheDir = null;
		if (isExternalStorageMounted())
		{
			// getExternalCacheDir can return null, and the next check covers that case.
			cacheDir = context.getExternalCacheDir();
		}

		if (cacheDir == null)
		{
			cacheDir = context.getCacheDir();
		}

		if (cacheDir == null)
		{
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			Log.w("StorageUtil", "Can't define system cache directory!  will be used.");
			cacheDir = new File(cacheDirPath);
		}
		// A null or empty cacheName returns the base directory itself.
		if (!TextUtils.isEmpty(cacheName))
		{
			cacheDir = new File(cacheDir,cacheName);
		}

		if (!cacheDir.exists())
		{
			cacheDir.mkdirs();
		}

		return cacheDir;
	}

	public static String getImageCachePath(Context context)
	{
		File file = getDiskCacheDir(context, "img");
		return file.getAbsolutePath();
	}

	public static String getTempCachePath(Context context)
	{
		File file = getDiskCacheDir(context, "temp");
		return file.getAbsolutePath();
	}

	public static File getTempDir(Context context){
		return  getDiskCacheDir (context,"temp");
	}


	/**
	 * This and the other create methods only build a path and create no file. Names come from the
	 * millisecond clock, so two calls in the same millisecond give the same file.
	 */
	public static File createImageFile(Context context)
	{
		return getImageFile(context, String.format("%s.png", System.currentTimeMillis()));
	}

	public static File getImageFile(Context context, String fileName)
	{
		return new File(getImageCachePath(context), fileName);
	}

	public static File createTempFile(Context context)
	{
		return new File(getTempCachePath(context), String.format("%s.temp", System.currentTimeMillis()));
	}

	public static File createVideoFile(Context context)
	{
		return getVideoFile(context, String.format("%s.mp4", System.currentTimeMillis()));
	}

	public static File getVideoFile(Context context, String fileName)
	{
		return new File(getTempCachePath(context), fileName);
	}

	public static File createSoundFile(Context context)
	{
		return getSoundFile(context, String.format("%s.sound", System.currentTimeMillis()));
	}

	public static File getSoundFile(Context context, String fileName)
	{
		return new File(getTempCachePath(context), fileName);
	}

	public static File getCacheFile(Context context, String filename)
	{
		return new File(getDiskCacheDir(context, null), filename);
	}
}
