/*
 * Applies a history page on the Handler's thread after a loader has stored it in
 * activity.messages: code 9 comes from the first-page loader and scrolls to the bottom, code 16
 * comes from the pull-down loader and ends the refresh first. A page is prepended and mPage
 * advanced only when it is non-empty, so an empty result leaves the page number unchanged.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

/**
 * Handler dispatching the UI-thread work for chat history.
 */
class ChatHistoryMessageHandler implements Handler.Callback {

  final ChatHistoryActivity activity;

  ChatHistoryMessageHandler(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 9:
        activity.hideLoadingView();
        if (activity.messages != null && !activity.messages.isEmpty()) {
            activity.mPage++;
            activity.messageAdapter.prependItems(activity.messages);
            activity.messageAdapter.notifyDataSetChanged();
            activity.scrollToBottomListItem();
        }
        break;

      case 16:
        activity.refreshListView.onPullDownRefreshComplete();
        if (activity.messages != null && !activity.messages.isEmpty()) {
            activity.mPage++;
            int position = activity.messageAdapter.prependItems(activity.messages);
            activity.messageAdapter.notifyDataSetChanged();
            // With a returned position of 20, row 19 is selected.
            activity.refreshListView.getRefreshableView().setSelection(position - 1);
        }
        break;

      default:
        break;
    }
    return false;
  }
}
