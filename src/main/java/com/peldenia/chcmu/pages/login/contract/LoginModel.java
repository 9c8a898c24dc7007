/*
 * Network operations of the login screen: requesting an SMS verify code and logging in with a
 * phone number and code.
 */
package com.peldenia.chcmu.pages.login.contract;

import android.content.Context;

import rx.Subscription;

public interface LoginModel {
  Subscription requestVerifyCode(String phone);
  Subscription login(Context context, String phone, String code);
}
