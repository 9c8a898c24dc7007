package com.peldenia.chcmu.pages.im;

import com.peldenia.chcmu.pages.home.VoiceRecordManager;

/**
 * Callback that forwards the given string to the message adapter's stopPlayback.
 */
class ChatHistoryTextCallback implements VoiceRecordManager.OnAudioCompleteListener {

  final ChatHistoryActivity activity;

  ChatHistoryTextCallback(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAudioComplete(String audioMessageId) {
    // Runs when audio completes. The id is passed on to the adapter unchanged.
    activity.messageAdapter.stopPlayback(audioMessageId);
  }
}
