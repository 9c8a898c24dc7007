/*
 * For each subscription, marks all of the current user's patient records read through PatientDao3,
 * emits the integer that call returns, then completes.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.db.PatientDao3;

import rx.Observable;
import rx.Subscriber;

final class UnreadCountLoader implements Observable.OnSubscribe<Integer> {
    final Context context;

    UnreadCountLoader(Context context) {
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        // Needs a logged-in user, since the user id comes from UserManager.
        String userId = UserManager.getInstance().getUser().getUserid();
        subscriber.onNext(PatientDao3.getInstance(context).markAllRead(userId));
        subscriber.onCompleted();
    }
}
