/*
 * Countdown for OrderResultActivity: each tick rewrites the hint with the whole seconds left,
 * truncated so 1999 ms shows "1", and finishing runs the activity's next action just as the button
 * would.
 */
package com.peldenia.chcmu.pages.pay;

import android.os.CountDownTimer;

class OrderResultCountDownTimer  extends CountDownTimer{
    final OrderResultActivity activity;
    OrderResultCountDownTimer(final OrderResultActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long second = millisUntilFinished / 1000L;
        activity.showHint(second + "", false);
    }

    @Override
    public void onFinish() {
        activity.handleNextAction();
    }
}
