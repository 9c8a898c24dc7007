/*
 * Receives the result of the audio download started by AudioPlayClickListener and, on success,
 * repeats that listener's local-file playback steps. It records the file path on the entity and
 * the activity, marks the message as read in preferences, starts the row animation and starts the
 * player. On failure it posts DownloadFailedRunnable to the UI thread and deletes the partly
 * written cache file.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.http.FileDownTask;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;

class AudioDownloadListener implements FileDownTask.ProgressListener {
    final AudioPlayClickListener owner;
    final File cacheFile;

    AudioDownloadListener(AudioPlayClickListener owner, File cacheFile) {
        this.owner = owner;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onProgressUpdate(Integer integer) {

    }

    @Override
    public void onSuccess(File file) {
        String audioPath = file.getAbsolutePath();
        owner.textView.setVisibility(View.GONE);
        owner.entity.setPath(audioPath);
        owner.adapter.activity.playingOrderId = audioPath;
        // Both keys join the user id, a fixed tag and the order id. The first stores the playing
        // file path; the second stores "1" to flag the message as listened to.
        PrefUtils.putString(owner.adapter.activity, UserManager.getInstance().getUser().getUserid() + "team_radio" + owner.entity.getOrderid(), owner.adapter.activity.playingOrderId);
        PrefUtils.putString(owner.adapter.activity, UserManager.getInstance().getUser().getUserid() + "team_voice_read" + owner.entity.getOrderid(), "1");

        owner.drawable.start();
        TeamAdvisoryActivity.playingAnimations.put(owner.adapter.activity.playingOrderId, owner.drawable);
        owner.adapter.activity.audioPlayer.startPlay(audioPath);

        // The tag must be a non-null Integer or the cast throws. When the tag no longer equals
        // this listener's position, the bar is left as it is.
        int key = (int) owner.progressBar.getTag();
        if (key == owner.position) {
            owner.adapter.activity.runOnUiThread(new HideProgressBarRunnable(this));
        }
    }

    @Override
    public void onError(String s) {
        owner.adapter.activity.runOnUiThread(new DownloadFailedRunnable(this));
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    @Override
    public void onFinish() {

    }
}
