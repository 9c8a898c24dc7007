package com.peldenia.chcmu.pages.im;

/**
 * Runnable that loads the next page of chat history on pull-down refresh.
 */
class ChatHistoryNextPageLoader implements Runnable {

  final ChatHistoryActivity activity;

  ChatHistoryNextPageLoader(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Uses the same page size of 20. Message 16 makes the handler prepend the page and reposition.
    activity.messages = activity.queryHistory(activity.mPage, 20);
    activity.handler.sendEmptyMessage(16);
  }
}
