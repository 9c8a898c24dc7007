/*
 * Countdown that shows the remaining whole seconds on ChatActivity's call button text. When it
 * ends, it restores the idle call button and clears the activity's timer reference.
 */
package com.peldenia.chcmu.pages.im;

import android.os.CountDownTimer;

import dt.peldenia.com.basemodule.util.LogDebug;

 class RecordCountdownTimer extends CountDownTimer {
    final ChatActivity activity;

    RecordCountdownTimer(ChatActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogDebug.d(">>>" + millisUntilFinished);
        // Integer division truncates, so 9800 ms left shows as "9s".
        activity.callPhoneText.setText(millisUntilFinished / 1000L + "s");
    }

    @Override
    public void onFinish() {
        activity.showCallPhoneIdle();
        // Clearing the field lets the activity see that no countdown is running any more.
        activity.callCountDownTimer = null;
    }
}
