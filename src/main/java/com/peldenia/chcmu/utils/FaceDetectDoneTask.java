/*
 * Runs on the handler thread after detection: records whether more than one face was found, adds a
 * centered crop square, redraws, and focuses the first highlight as the crop region.
 */
package com.peldenia.chcmu.utils;

class FaceDetectDoneTask implements Runnable {
	final FaceDetectWorker workerTask;

	FaceDetectDoneTask(FaceDetectWorker workerTask) {
		this.workerTask = workerTask;
	}

	public void run() {
		workerTask.owner.hasFaces = workerTask.faceCount > 1;
		workerTask.cropCenterSquare() ;
		workerTask.owner.cropView.invalidate();

		if (workerTask.owner.cropView.highlightViews.size() > 0) {
			workerTask.owner.cropHighlight = workerTask.owner.cropView.highlightViews
					.get(0);
			workerTask.owner.cropHighlight.setFocus(true);
		}

		if (workerTask.faceCount > 1) {
		}
	}
}
