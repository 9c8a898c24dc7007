package com.norrivia.consulation.ui;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consulation.api.ConsultationDao;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "OK" of the end-consultation dialog: asks the server to close the room. Everybody in the room,
 * this user too, then leaves on the room-closed message.
 */
class ConversationFragment$5$2 implements DialogInterface.OnClickListener {
    final ConversationFragment$5 listener;

    ConversationFragment$5$2(final ConversationFragment$5 listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        ConversationFragment fragment = listener.conversationFragment;
        fragment.addSubscription(ConsultationDao.endRoom(fragment.getRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConversationFragment$6(fragment)));
    }
}
