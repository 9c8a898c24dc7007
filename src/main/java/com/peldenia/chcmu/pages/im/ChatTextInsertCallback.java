package com.peldenia.chcmu.pages.im;

import com.peldenia.chcmu.pages.home.VoiceRecordManager;

/**
 * Callback that forwards the given string to the message adapter's stopPlayback.
 */
class ChatTextInsertCallback implements VoiceRecordManager.OnAudioCompleteListener {

    final ChatActivity activity;

    ChatTextInsertCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioComplete(String label) {
        // Runs when audio completes. The label is passed on to the adapter unchanged.
        activity.messageAdapter.stopPlayback(label);
    }
}
