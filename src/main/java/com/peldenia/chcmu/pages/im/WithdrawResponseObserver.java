/*
 * Receives the result of withdrawing one message, identified by the id passed to the superclass.
 * Success only refreshes the chat adapter, and an error is ignored.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Context;

import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.withdraw.IMWithDrawResponseObserver;

/**
 * 撤回消息结果回调监听
 */
class WithdrawResponseObserver extends IMWithDrawResponseObserver {
    final DoctorChatActivity activity;

    WithdrawResponseObserver(DoctorChatActivity activity, String strMessageId, Context context) {
        super(strMessageId, context);
        this.activity = activity;
    }

    @Override
    public void sendMsgSuccess(MessageEntity messageEntity) {
        activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendMsgError(String s) {
    }
}
