package com.peldenia.chcmu.pages.im;

/**
 * Runnable that loads the first page of chat history and notifies the UI.
 */
class ChatHistoryFirstPageLoader implements Runnable {

  final ChatHistoryActivity activity;

  ChatHistoryFirstPageLoader(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The page is handed over through activity.messages, and message 9 tells the handler to read
    // it.
    activity.messages = activity.queryHistory(activity.mPage, 20);
    activity.handler.sendEmptyMessage(9);
  }
}
