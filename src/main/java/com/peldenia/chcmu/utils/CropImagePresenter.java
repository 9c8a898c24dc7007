/*
 * Holds the bitmap for a crop screen, runs face detection and rotation as background jobs, and
 * cuts the chosen region out as a small bitmap. Each job goes through runWithProgress, which
 * starts a thread that has the handler send message 2000, runs the job, then sends message 2001.
 * Rotation and detection results are applied by tasks posted to the same handler while the job
 * thread waits on a latch. Only one crop is taken per presenter, guarded by cropRectApplied.
 */
package com.peldenia.chcmu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import com.peldenia.chcmu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * 图片裁剪与人脸检测的辅助对象
 */

public class CropImagePresenter {

	CropImageView cropView;

	Bitmap mBitmap;
	Handler mHandler;

	public boolean hasFaces;

	Runnable faceDetectRunnable = new FaceDetectWorker(this);
	private Context mContext;
	public boolean cropRectApplied;

	public CropImagePresenter(Context context, CropImageView editor,
			Handler handler) {
		this.mContext = context;
		this.cropView = editor;
		this.cropView.setCropImage(this);
		this.mHandler = handler;
	}

	/**
	 * Replacing the bitmap always starts a new detection pass, which ends by adding a centered
	 * crop square.
	 */
	public void onBitmapChanged(Bitmap bitmap) {
		this.mBitmap = bitmap;

		startFaceDetection();
	}

	public void rotateBitmap(float angle) {
		// The context must be an Activity or this cast throws; nothing is started once it is
		// finishing.
		if (((Activity) mContext).isFinishing()) {
			return;
		}
		runWithProgress(mContext.getResources().getString(R.string.gl_wait),
				new RotateBitmapTask(this, angle), mHandler);
	}

	public HighlightView cropHighlight;

	private void startFaceDetection() {
		if (((Activity) mContext).isFinishing()) {
			return;
		}
		runWithProgress(mContext.getResources().getString(R.string.gl_wait),
				new FaceDetectStartTask(this), mHandler);
	}

	public Bitmap getCroppedBitmap() {
		Bitmap bitmap = applyCropRect(mBitmap);
		cropView.highlightViews.clear();
		return bitmap;
	}

	public Bitmap cropBitmap(Bitmap bitmap) {
		Bitmap cropped_bitmap = applyCropRect(bitmap);
		cropView.highlightViews.clear();
		return cropped_bitmap;
	}

	public void clearCropRegion() {
		cropView.highlightViews.clear();
		cropView.invalidate();
	}

	/**
	 * On the first call with a highlight present, draws the highlight's crop rect of source scaled
	 * into a 70 by 70 RGB_565 bitmap; every later call, or one with no highlight, returns source
	 * as is.
	 */
	private Bitmap applyCropRect(Bitmap source) {
		if (!cropRectApplied && (cropHighlight != null)) {
			cropRectApplied = true;
			Rect rect = cropHighlight.getCropRect();
			Bitmap result = Bitmap.createBitmap(70, 70, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(source, rect, new Rect(0, 0, 70, 70), null);
			return result;
		}
		return source;
	}

	/**
	 * 保存成sd卡的临时文件
	 */
	public String saveBitmap(Bitmap bitmap) {
		// The file name is the current time in milliseconds with a .jpg suffix; JPEG quality is
		// 100, and null is returned if opening or writing the file fails.
		String timePre = String.valueOf(System.currentTimeMillis());
		String targetHeaderPath = appDir + timePre + ".jpg";
		try {
			FileOutputStream fos = new FileOutputStream(targetHeaderPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			targetHeaderPath = null;
			e.printStackTrace();
		} catch (IOException e) {
			targetHeaderPath = null;
			e.printStackTrace();
		}
		return targetHeaderPath;
	}

	private void runWithProgress(String message, final Runnable job,
			Handler ayncHandler) {
		new Thread(new BlockingTask(message, job, ayncHandler)).start();
	}

	class BlockingTask implements Runnable {
		private String message;
		private Runnable task;
		Handler mHandler;

		public BlockingTask(String message, Runnable task, Handler handler) {
			this.message = message;
			this.task = task;
			this.mHandler = handler;
		}

		@Override
		public void run() {
			// The job thread blocks until the posted task has sent its message, so 2000 always
			// reaches the handler before the job runs.
			final CountDownLatch latch = new CountDownLatch(1);
			mHandler.post(new ShowWaitMessageTask(this, latch));
			try {
				latch.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// The finally block sends 2001 even when the job throws.
			try {
				task.run();
			} finally {
				mHandler.sendMessage(mHandler.obtainMessage(2001));
			}

		}
	}

	public final static File externalStorageDir = Environment
			.getExternalStorageDirectory();
	public final static File appDir = new File(externalStorageDir, "app");
}
