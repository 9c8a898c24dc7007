/*
 * Reports a failed voice download by showing a toast that asks the user to check the network and
 * hiding the activity's progress bar. It touches views, so it has to run on the main thread.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import dt.peldenia.com.basemodule.util.ToastUtils;

class VoiceDownloadFailedRunnable implements Runnable {
    final VoiceDownloadListener downloadListener;

    VoiceDownloadFailedRunnable(VoiceDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        ToastUtils.makeTextOnceShow(downloadListener.activity, "音频下载失败,请检查网络");
        downloadListener.activity.progressBar.setVisibility(View.GONE);
    }
}
