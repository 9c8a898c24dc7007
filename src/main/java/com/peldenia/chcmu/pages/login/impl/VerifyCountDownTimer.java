/*
 * Counts down the verify-code resend wait on the presenter's view. It updates the button text
 * every interval and resets the button when the countdown ends.
 */
package com.peldenia.chcmu.pages.login.impl;

import android.os.CountDownTimer;

class VerifyCountDownTimer extends CountDownTimer {

  final LoginPresenterImpl presenter;

  VerifyCountDownTimer(LoginPresenterImpl presenter, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.presenter = presenter;
  }

  @Override
  public void onTick(long millisUntilFinished) {
      // Shows whole seconds left, truncated: 59000 ms shows "59S" and 1500 ms shows "1S".
      presenter.view.setCodeButtonText(String.format("%sS", String.valueOf(millisUntilFinished / 1000)));
  }

  @Override
  public void onFinish() {
    presenter.view.setCodeButtonEnabled(false);
    presenter.view.setCodeButtonText("获取验证码");
  }
}
