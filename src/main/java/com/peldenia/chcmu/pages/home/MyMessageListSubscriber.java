/*
 * Delivers the query result to the activity's showMessages. A failure is only printed, which
 * leaves the list empty and the activity result unchanged.
 */
package com.peldenia.chcmu.pages.home;

import com.torbevio.im.entity.MessageEntity;

import java.util.List;

import rx.Subscriber;

class MyMessageListSubscriber extends Subscriber<List<MessageEntity>> {
    final MyMessageListActivity activity;

    MyMessageListSubscriber(MyMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<MessageEntity> messages) {
        activity.showMessages(messages);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
