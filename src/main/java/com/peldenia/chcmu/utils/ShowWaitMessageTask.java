/*
 * Sends message 2000 through the BlockingTask's handler, then counts down the latch holding the
 * job thread; a send failure is swallowed so the latch is always released.
 */
package com.peldenia.chcmu.utils;

import java.util.concurrent.CountDownLatch;

class ShowWaitMessageTask implements Runnable {
	final CropImagePresenter.BlockingTask waitTask;
	final CountDownLatch latch;

	ShowWaitMessageTask(CropImagePresenter.BlockingTask waitTask,
			CountDownLatch latch) {
		this.waitTask = waitTask;
		this.latch = latch;
	}

	public void run() {
		try {
				this.waitTask.mHandler
						.sendMessage(this.waitTask.mHandler
								.obtainMessage(2000));
		} catch (Exception e) {
		}
		this.latch.countDown();
	}
}
