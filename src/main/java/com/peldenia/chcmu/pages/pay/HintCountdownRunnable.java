/*
 * Runnable posted by OrderResultActivity.updateHint that sets the hint to the given seconds plus
 * "s" and a fixed suffix, with the seconds part highlighted in blue, and can also start the
 * activity's countdown timer.
 */
package com.peldenia.chcmu.pages.pay;

import android.graphics.Color;

import com.peldenia.chcmu.utils.FollowUpListAdapter;

class HintCountdownRunnable implements Runnable{
    final OrderResultActivity activity;
    final String text;
    final boolean startTimer;

    HintCountdownRunnable(OrderResultActivity activity ,String text,boolean startTimer){
        this.activity = activity;
        this.text = text;
        this.startTimer = startTimer;
    }

    @Override
    public void run() {
        String hintColor = text + "s";
        String hint = hintColor + "后自动跳转播放页面";
        activity.hintTextView.setText(FollowUpListAdapter.highlightText(hint, hintColor, Color.parseColor("#007AFF")));
        // initView passes true to begin the countdown, while OrderResultCountDownTimer's ticks
        // pass false so the running timer is not restarted on each tick.
        if (startTimer)
            activity.timer.start();
    }
}
