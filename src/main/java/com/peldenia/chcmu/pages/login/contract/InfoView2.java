/*
 * What the profile presenter needs from its screen: showing the profile and messages, closing
 * progress indicators, an audit tip, closing, holding subscriptions and supplying the IM token.
 */
package com.peldenia.chcmu.pages.login.contract;

import com.peldenia.chcmu.entities.UserEntityInfo;

import rx.Subscription;

public interface InfoView2 {
  
  void showUserInfo(UserEntityInfo user);
  void dismissProgress();
  void hideProgress();
  void hideLoadingDialog();
  void showAuditTip();
  void addSubscription(Subscription subscription);
  void showMsg(String msg);
  String getToken();
  void finish();

}
