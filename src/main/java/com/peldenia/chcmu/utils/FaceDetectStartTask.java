/*
 * The detection job run on the runWithProgress thread: it hands the current bitmap to
 * FaceDetectResultTask on the handler, waits for it, then runs the face detector on this thread.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class FaceDetectStartTask implements Runnable {
	final CropImagePresenter owner;

	FaceDetectStartTask(CropImagePresenter owner) {
		this.owner = owner;
	}

	public void run() {
		final CountDownLatch latch = new CountDownLatch(1);
		final Bitmap b = owner.mBitmap;
		owner.mHandler.post(new FaceDetectResultTask(this, b, latch));
		try {
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		owner.faceDetectRunnable.run();
	}
}
