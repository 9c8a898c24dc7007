/*
 * Adapts DoctorFriendsHelper.loadFriendShowItems to an Observable: each subscription runs the load
 * synchronously on the subscribing thread with the context kept from construction, emits one list,
 * then completes.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.chcmu.entities.FriendShowItemEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class FriendShowItemsLoader implements Observable.OnSubscribe<List<FriendShowItemEntity>> {
    final Context context;

    FriendShowItemsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super List<FriendShowItemEntity>> subscriber) {
        subscriber.onStart();
        subscriber.onNext(DoctorFriendsHelper.loadFriendShowItems(context));
        subscriber.onCompleted();
    }
}
