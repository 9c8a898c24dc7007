package com.peldenia.chcmu.pages.im;

import com.peldenia.chcmu.pages.home.VoiceRecordManager;

/**
 * 录音监听
 */
class ChatSelectListener implements VoiceRecordManager.OnAudioCompleteListener {
    final GroupChatActivity activity;

    ChatSelectListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioComplete(String id) {
        // Passes the id of the finished audio on to the chat adapter.
        activity.chatAdapter.resetPlayState(id);
    }

}
