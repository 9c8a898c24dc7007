/*
 * Operations the profile presenter delegates to: loading and saving the user profile, uploading a
 * certificate image, and IM login.
 */
package com.peldenia.chcmu.pages.login.contract;

import com.peldenia.chcmu.entities.UserEntityInfo;

import rx.Subscription;

public interface InfoModel {
  Subscription loadUserInfo();
  void uploadCertificate(String path);
  Subscription saveUserInfo(UserEntityInfo userInfo);
  void loginIm(String uid, String name, String userId, String toke, UserEntityInfo userInfo);
}
