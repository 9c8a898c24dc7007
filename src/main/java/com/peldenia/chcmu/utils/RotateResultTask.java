/*
 * Rotates the current bitmap by the task's degrees on the handler thread, shows it in the view and
 * refocuses the first highlight.
 */
package com.peldenia.chcmu.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

class RotateResultTask implements Runnable {
	final RotateBitmapTask rotateTask;
	final CountDownLatch latch;

	RotateResultTask(RotateBitmapTask rotateTask, CountDownLatch latch) {
		this.rotateTask = rotateTask;
		this.latch = latch;
	}

	public void run() {
		try {
			Matrix m = new Matrix();
			m.setRotate(rotateTask.degrees);
			Bitmap rotated_bitmap = Bitmap.createBitmap(
					rotateTask.owner.mBitmap, 0, 0,
					rotateTask.owner.mBitmap.getWidth(),
					rotateTask.owner.mBitmap.getHeight(), m, false);

			rotateTask.owner.mBitmap = rotated_bitmap;
			rotateTask.owner.cropView.updateBitmap(rotated_bitmap);

			if (rotateTask.owner.cropView.highlightViews.size() > 0) {
				rotateTask.owner.cropHighlight = rotateTask.owner.cropView.highlightViews
						.get(0);
				rotateTask.owner.cropHighlight.setFocus(true);
			}
		} catch (Exception e) {
		}
		// Counting down outside the try releases the waiting thread even when rotation fails and
		// the error is swallowed.
		latch.countDown();
	}
}
