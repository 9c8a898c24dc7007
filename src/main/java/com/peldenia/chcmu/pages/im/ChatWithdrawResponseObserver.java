/*
 * Reacts to withdraw responses for the session and context passed to IMWithDrawResponseObserver: a
 * success redraws ChatActivity's message list, and an error is ignored.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Context;

import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.withdraw.IMWithDrawResponseObserver;

class ChatWithdrawResponseObserver extends IMWithDrawResponseObserver {

  final ChatActivity activity;

  ChatWithdrawResponseObserver(ChatActivity activity, String sessionId, Context context) {
    super(sessionId, context);
    this.activity = activity;
  }

  @Override
  public void sendMsgSuccess(MessageEntity msg) {
    activity.messageAdapter.notifyDataSetChanged();
  }

  @Override
  public void sendMsgError(String msgId) {
  }
}
