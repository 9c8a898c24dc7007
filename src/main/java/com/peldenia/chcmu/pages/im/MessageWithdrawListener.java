/*
 * Requests the withdrawal of a message through IMConversationManager. The work runs on the io
 * scheduler, and the result is delivered on the main thread to the subscriber the activity builds
 * for that message id. The subscription is handed to the activity through addSubscription.
 */
package com.peldenia.chcmu.pages.im;

import com.torbevio.im.IMConversationManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.withdraw.WithDrawListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息撤回监听
 */
class MessageWithdrawListener implements WithDrawListener {
    final DoctorChatActivity activity;

    MessageWithdrawListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void withDraw(MessageEntity message) {
        activity.addSubscription(IMConversationManager.getInstance().withdraw(activity,message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.responseWithDraw(message.getMsgId())));
    }
}
