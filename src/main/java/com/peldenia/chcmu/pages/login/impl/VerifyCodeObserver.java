/*
 * Reports the SMS verify-code request to the presenter: a response means the code was sent, and an
 * error means it failed.
 */
package com.peldenia.chcmu.pages.login.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;

class VerifyCodeObserver extends ResonseObserver<EmptyEntity> {

  final LoginModelImpl model;

  VerifyCodeObserver(LoginModelImpl model) {
    this.model = model;
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onNext(EmptyEntity emptyEntity) {
    model.view.onVerifyCodeSent();
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    model.view.onVerifyCodeFailed();
  }
}
