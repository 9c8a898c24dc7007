/*
 * Posted by FaceDetectStartTask before detection; swaps in the captured bitmap if it is non-null
 * and differs from mBitmap, recycling the old one, centers the view when its scale is exactly 1,
 * then releases the waiting thread.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class FaceDetectResultTask implements Runnable {
	final FaceDetectStartTask startTask;
	final Bitmap newBitmap;
	final CountDownLatch latch;

	FaceDetectResultTask(FaceDetectStartTask startTask, Bitmap bitmap,
						 CountDownLatch latch) {
		this.startTask = startTask;
		this.newBitmap = bitmap;
		this.latch = latch;
	}

	public void run() {
		if ((newBitmap != startTask.owner.mBitmap) && (newBitmap != null)) {
			startTask.owner.cropView.setBitmap(newBitmap, true);
			startTask.owner.mBitmap.recycle();
			startTask.owner.mBitmap = newBitmap;
		}
		if (startTask.owner.cropView.getScale() == 1F) {
			startTask.owner.cropView.center(true, true);
		}
		latch.countDown();
	}
}
