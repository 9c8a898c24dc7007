/*
 * The rotation job for runWithProgress: it posts the real work to the handler and blocks until it
 * finishes, so the finish message follows the rotation.
 */
package com.peldenia.chcmu.utils;

import java.util.concurrent.CountDownLatch;

class RotateBitmapTask implements Runnable {
	final CropImagePresenter owner;
	final float degrees;

	RotateBitmapTask(CropImagePresenter owner, float angle) {
		this.owner = owner;
		this.degrees = angle;
	}

	public void run() {
		final CountDownLatch latch = new CountDownLatch(1);
		owner.mHandler.post(new RotateResultTask(this, latch));
		try {
			latch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
