/*
 * Each tick takes 1000 ms off the activity's startTime and refreshes the skip label. When the time
 * reaches zero or below, it unsubscribes and runs navigateAfterCheck; errors and completion are
 * ignored.
 */
package com.peldenia.chcmu.pages.login;

import android.util.Log;

import com.peldenia.chcmu.R;

import rx.Subscriber;

class SplashCountdownSubscriber extends Subscriber {
    final SplashActivity activity;

    SplashCountdownSubscriber(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object param) {
        onCountdown((Long) param);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void onCountdown(Long aLong) {
        Log.d("TAG", "<<<" + activity.startTime + " " + aLong + Thread.currentThread().getName());
        // Example: from 3000 the label reads 2, 1, 0, and the third tick stops the timer; from
        // 2500 it also ends on the third tick, at -500, which still shows 0.
        activity.startTime -= 1000;
        activity.skipTextView.setText(activity.getString(R.string.skip, String.valueOf(activity.startTime / 1000)));
        if (activity.startTime <= 0) {
            activity.subscription.unsubscribe();
            activity.navigateAfterCheck();
        }
    }
}
