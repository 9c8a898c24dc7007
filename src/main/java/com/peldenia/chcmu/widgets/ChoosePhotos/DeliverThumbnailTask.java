/*
 * Posted to the loader's handler by ThumbnailTask, it passes the task's view, finished bitmap and
 * source path to the task's callback.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

class DeliverThumbnailTask implements Runnable {
    final ThumbnailTask task;

    DeliverThumbnailTask(ThumbnailTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onImageLoaded(task.view,task.bitmap,task.sourcePath);
    }
}
