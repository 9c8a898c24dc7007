/*
 * Runs on the UI thread after an audio download fails. It shows a network-failure toast, hides the
 * row's progress bar if the bar's Integer tag still equals the row position, and refreshes the
 * list.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import dt.peldenia.com.basemodule.util.ToastUtils;

class DownloadFailedRunnable implements Runnable {
    private final AudioDownloadListener owner;

    DownloadFailedRunnable(AudioDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.makeTextOnceShow(owner.owner.adapter.getContext(), "音频下载失败,请检查网络");
        int key = (int) owner.owner.progressBar.getTag();
        if (key == owner.owner.position) {
            owner.owner.progressBar.setVisibility(View.GONE);
        }
        owner.owner.adapter.notifyDataSetChanged();
    }
}
