/*
 * Resets TeamAnswerDetailActivity's player when a voice clip ends. It stops playback and the
 * animation and shows the animation's first frame, as PlaybackCompletionListener does.
 */
package com.peldenia.chcmu.pages.team;

import android.media.MediaPlayer;

class TeamAnswerCompletionListener implements MediaPlayer.OnCompletionListener {
    final TeamAnswerDetailActivity activity;

    TeamAnswerCompletionListener(TeamAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        activity.player.stopPlay();
        activity.audioAnimation.stop();
        activity.audioAnimation.selectDrawable(0);
    }
}
