/*
 * Wires a finished voice download into TeamAnswerDetailActivity's player, preferences and views.
 * Two preference keys are built from the current user id, a tag and the order id: one holds the
 * local path, and one holds "1" to mark the voice as read. The progress bar and the failure notice
 * are changed through runnables posted with runOnUiThread.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.http.FileDownTask;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;

/**
 * Handles the download of an answer's voice file. Once it is stored, its path is
 * saved and the playback is toggled.
 */
class VoiceDownloadListener implements FileDownTask.ProgressListener {

    final TeamAnswerDetailActivity activity;
    final File cacheFile;

    VoiceDownloadListener(TeamAnswerDetailActivity activity, File cacheFile) {
        this.activity = activity;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer values) {
    }

    @Override
    public void onSuccess(File result) {
        activity.voicePath = result.getAbsolutePath();
        activity.audioState.setVisibility(View.GONE);
        PrefUtils.putString(activity,
                UserManager.getInstance().getUser().getUserid() + "team_radio"
                        + activity.advisoryEntity.getOrderid(), activity.voicePath);
        PrefUtils.putString(activity,
                UserManager.getInstance().getUser().getUserid() + "team_voice_read"
                        + activity.advisoryEntity.getOrderid(), "1");
        // If a clip is already playing, a completed download stops it instead of starting the new
        // file. The completion listener is attached after startPlay, on the player's MediaPlayer.
        if (!activity.player.isPlaying()) {
            activity.audioAnimation.start();
            activity.player.startPlay(activity.voicePath);
            activity.player.getMediaPlayer().setOnCompletionListener(
                    new PlaybackCompletionListener(this));
        } else {
            activity.player.stopPlay();
            activity.audioAnimation.stop();
            activity.audioAnimation.selectDrawable(0);
        }
        // The progress bar is hidden in both branches, after the playback toggle.
        activity.runOnUiThread(new HideProgressRunnable(this));
    }

    @Override
    public void onError(String e) {
        activity.runOnUiThread(new VoiceDownloadFailedRunnable(this));
        // On failure, the cache file is removed if it exists, so no file is left at that path.
        if (cacheFile != null && cacheFile.exists()) {
            cacheFile.delete();
        }
    }
}
