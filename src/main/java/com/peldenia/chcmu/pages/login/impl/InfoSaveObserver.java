/*
 * Reacts to the profile submit. The saved profile returned by the server moves the flow on to IM
 * login. An error hides loading and shows an upload-failure message.
 */
package com.peldenia.chcmu.pages.login.impl;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.UserEntityInfo;

class InfoSaveObserver extends ResonseObserver{
  
  final InfoModelImpl model;

  InfoSaveObserver(InfoModelImpl model) {
    this.model = model;
  }

  @Override
  public void onNext(Object o) {
    handleInfoSaved((UserEntityInfo)o);
  }

  @Override
  public void onCompleted() {

  }

  public void handleInfoSaved(UserEntityInfo o) {
    // Loading stays visible here; ImLoginCallback hides it after IM login succeeds.
    model.presenter.loginIm(o);
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    model.presenter.hideLoading();
    model.presenter.showError("上传失败");
  }
}
