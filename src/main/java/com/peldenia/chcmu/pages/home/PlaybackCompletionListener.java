/*
 * Forwards MediaPlayer completion to the VoiceRecordManager's audio-complete listener, passing the
 * path that was playing so the receiver knows which clip ended.
 */
package com.peldenia.chcmu.pages.home;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecordManager manager;
    final String recorderPath;

    PlaybackCompletionListener(VoiceRecordManager manager, String recorderPath) {
        this.manager = manager;
        this.recorderPath = recorderPath;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The listener is read when playback completes, so removing it before the clip ends means
        // no callback is made.
        if (null != manager.audioCompleteListener) {
            manager.audioCompleteListener.onAudioComplete(recorderPath);
        }
    }
}
