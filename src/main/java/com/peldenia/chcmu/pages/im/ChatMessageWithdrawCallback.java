/*
 * Sends a withdraw request for a tapped message through IMConversationManager. The work runs on
 * the io scheduler, and the result arrives on the main thread at the observer that
 * activity.responseWithDraw builds for that message id.
 */
package com.peldenia.chcmu.pages.im;

import com.torbevio.im.IMConversationManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.withdraw.WithDrawListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Withdraw listener for messages in the message adapter.
 * Initiates a message withdrawal request via IMConversationManager.
 */
class ChatMessageWithdrawCallback implements WithDrawListener {

    final ChatActivity activity;

    ChatMessageWithdrawCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void withDraw(MessageEntity clickedItem) {
        // The subscription is handed to the activity through addSubscription instead of being kept
        // here.
        activity.addSubscription(
                IMConversationManager.getInstance()
                        .withdraw(activity, clickedItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(activity.responseWithDraw(clickedItem.getMsgId()))
        );
    }
}
