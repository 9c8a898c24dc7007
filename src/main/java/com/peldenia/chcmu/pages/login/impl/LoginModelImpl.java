package com.peldenia.chcmu.pages.login.impl;

import android.content.Context;

import com.peldenia.chcmu.api.UserApi;
import com.peldenia.chcmu.pages.login.contract.LoginModel;
import com.peldenia.chcmu.pages.login.contract.LoginPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the login screen's network calls and reports back to the presenter held in the field named
 * view.
 */
public class LoginModelImpl implements LoginModel {
  LoginPresenter view;

  public LoginModelImpl(LoginPresenter view) {
    this.view = view;
  }

  @Override
  public Subscription requestVerifyCode(String phone) {
    return UserApi.sendLoginSms(phone).subscribe(new VerifyCodeObserver(this));
  }

  @Override
  public Subscription login(Context context, String phone, String code) {
    // registerLogin emits the token response. LoginFlatMapFunc maps it to a profile stream, and
    // LoginZipFunc merges each profile back into the same token, so LoginObserver receives the
    // token. The mapping and its storage work run on the io scheduler; results are delivered on
    // the Android main thread.
    return UserApi.registerLogin(phone, code).flatMap(new LoginFlatMapFunc(this, phone, context),
        new LoginZipFunc(this, context)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoginObserver(this, context));
  }
}
