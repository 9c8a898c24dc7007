package com.peldenia.chcmu.pages.login.impl;

import com.torbevio.im.callback.UploadCallback;
import com.peldenia.chcmu.entities.login.UserTokenEntity;

/**
 * Passes the IM login result back to the login presenter: success with the original token response, or a
 * failure.
 */
class ImLoginTokenCallback implements UploadCallback {

  final LoginObserver observer;
  final UserTokenEntity token;

  ImLoginTokenCallback(LoginObserver observer, UserTokenEntity entity) {
    this.observer = observer;
    this.token = entity;
  }

  @Override
  public void onSuccess() {
    observer.model.view.onLoginSuccess(token);
  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onFailed(int i, String s) {
    observer.model.view.onLoginFailed();
  }
}
