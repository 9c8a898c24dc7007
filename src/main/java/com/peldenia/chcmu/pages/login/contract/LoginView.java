/*
 * What the login presenter drives on its screen: error text, verify-code button text and state,
 * and progress. It also covers subscription holding, the Context, and navigation to the main or
 * completion page.
 */
package com.peldenia.chcmu.pages.login.contract;

import android.content.Context;

import rx.Subscription;

public interface LoginView {
  void showErrorMsg(String msg);
  void setCodeButtonText(String text);
  void showProgress();
  void hideProgress();
  void setCodeButtonEnabled(boolean status);
  void addSubscription(Subscription subscription);
  Context getContext();
  void navigateToMain();
  void navigateToPerfect(String uid);
}
