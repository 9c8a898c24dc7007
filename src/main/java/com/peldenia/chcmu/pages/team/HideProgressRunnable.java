/*
 * Hides the progress bar of the activity reached through a VoiceDownloadListener. It is posted
 * with runOnUiThread so the view changes on the UI thread.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final VoiceDownloadListener downloadListener;

    HideProgressRunnable(VoiceDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        downloadListener.activity.progressBar.setVisibility(View.GONE);
    }
}
