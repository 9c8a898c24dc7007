/*
 * Drives the verify-code request and the 60-second resend countdown. It starts login and, on
 * success, clears stored data and navigates according to the token's register and completeness
 * flags. Each model subscription is forwarded to the view to own, and onDestroy cancels the
 * countdown.
 */
package com.peldenia.chcmu.pages.login.impl;

import android.os.CountDownTimer;

import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.login.UserTokenEntity;
import com.peldenia.chcmu.pages.login.contract.LoginModel;
import com.peldenia.chcmu.pages.login.contract.LoginPresenter;
import com.peldenia.chcmu.pages.login.contract.LoginView;

public class LoginPresenterImpl implements LoginPresenter {

  LoginView view;
  private LoginModel model;
  private CountDownTimer timer;

  public LoginPresenterImpl(LoginView view) {
    this.view = view;
    model = new LoginModelImpl(this);
  }

  @Override
  public void sendVerifyCode(String phone) {
    view.showProgress();
    view.addSubscription(model.requestVerifyCode(phone));
  }

  @Override
  public void onVerifyCodeSent() {
    view.hideProgress();
    view.setCodeButtonEnabled(true);
    // The timer is created once and reused, so a later successful send restarts the same countdown
    // from 60 seconds. onDestroy nulls it, so a new one is made after teardown.
    if(timer==null){
      timer = new VerifyCountDownTimer(this, 60 * 1000, 1000);
    }
    timer.start();
  }

  @Override
  public void onVerifyCodeFailed() {
    view.hideProgress();
  }

  @Override
  public void onDestroy() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public void login(String phone, String code) {
    view.showProgress();
    view.addSubscription(model.login(view.getContext(), phone, code));
  }

  @Override
  public void onLoginSuccess(UserTokenEntity token) {
    view.hideProgress();
    // Local data is cleared on every successful login before navigating, whichever page comes
    // next.
    new PatientDao4(view.getContext(), "2").clearUserData();
    if (token.getIsregister().equals("login") && token.getIsperfect().equals("1")) {
      view.navigateToMain();
    } else if (token.getIsregister().equals("registerlogin") || !token.getIsperfect().equals("1")) {
      // New or incomplete accounts go to the completion page with the token's uid.
      view.navigateToPerfect(token.getUid());
    }
  }

  @Override
  public void onLoginFailed() {
    view.hideProgress();
  }
}
