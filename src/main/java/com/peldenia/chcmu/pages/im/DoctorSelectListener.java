/*
 * Receives the path of a voice clip that finished playing and tells the chat adapter to stop its
 * playback state for that path.
 */
package com.peldenia.chcmu.pages.im;

import com.peldenia.chcmu.pages.home.VoiceRecordManager;

/**
 * 当前播放语音item监听
 */
class DoctorSelectListener implements VoiceRecordManager.OnAudioCompleteListener {
    final DoctorChatActivity activity;

    DoctorSelectListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioComplete(String path) {
        activity.chatAdapter.stopPlayback(path);
    }
}
