/*
 * Resets the voice player when playback ends. It stops the player and the animation, then selects
 * drawable 0 so the animation shows its first frame again.
 */
package com.peldenia.chcmu.pages.team;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadListener downloadListener;

    PlaybackCompletionListener(VoiceDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        downloadListener.activity.player.stopPlay();
        downloadListener.activity.audioAnimation.stop();
        downloadListener.activity.audioAnimation.selectDrawable(0);
    }
}
