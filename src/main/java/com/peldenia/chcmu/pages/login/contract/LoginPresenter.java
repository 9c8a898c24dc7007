/*
 * Login presenter actions, plus the callbacks its model reports to: code sent or failed, login
 * succeeded with a token or failed, and teardown.
 */
package com.peldenia.chcmu.pages.login.contract;

import com.peldenia.chcmu.entities.login.UserTokenEntity;

public interface LoginPresenter {
  void sendVerifyCode(String phone);
  void onVerifyCodeSent();
  void onVerifyCodeFailed();
  void onDestroy();
  void login(String phone, String code);
  void onLoginSuccess(UserTokenEntity token);
  void onLoginFailed();
}
