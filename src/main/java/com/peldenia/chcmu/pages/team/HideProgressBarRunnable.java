/*
 * Hides the row's download progress bar on the UI thread once AudioDownloadListener has the audio
 * file.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

class HideProgressBarRunnable implements Runnable {
    private final AudioDownloadListener owner;

    HideProgressBarRunnable(AudioDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.progressBar.setVisibility(View.GONE);
    }
}
