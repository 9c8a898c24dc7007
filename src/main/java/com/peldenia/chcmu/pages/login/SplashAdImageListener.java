/*
 * When the splash ad image request is submitted, starts the skip countdown. It reads the wait time
 * from preferences (default 3000 ms), shows it in whole seconds on the skip label, and feeds
 * one-second ticks on the main thread to the activity's countdown subscriber.
 */
package com.peldenia.chcmu.pages.login;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class SplashAdImageListener extends BaseControllerListener<ImageInfo> {
    final SplashActivity activity;

    SplashAdImageListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        // Example: with the default 3000 the label shows 3; a stored 2500 shows 2 because of
        // integer division.
        activity.startTime = PrefUtils.getLong(activity.getApplicationContext(),
                "SPLASHACTIVITY_AD_SLEEP_TIME", 3000L);
        LogDebug.d(String.format("sleep time %s", activity.startTime));
        activity.skipTextView.setText(activity.getString(R.string.skip, String.valueOf(activity.startTime / 1000)));
        // Ticks are observed on the main thread because each one updates the skip TextView. The
        // subscription is kept on the activity so the countdown can unsubscribe it at zero, and it
        // is also handed to addSubscription.
        activity.subscription = Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity.countdownSubscriber);
        activity.addSubscription(activity.subscription);
    }
}
