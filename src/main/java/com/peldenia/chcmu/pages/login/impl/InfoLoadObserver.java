/*
 * Passes the profile fetched by getUserAuditing to the presenter, which stores and shows it.
 * Completion and failure both hide loading, and failure also dismisses progress.
 */
package com.peldenia.chcmu.pages.login.impl;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.UserEntityInfo;

class InfoLoadObserver extends ResonseObserver {

  final InfoModelImpl model;

  InfoLoadObserver(InfoModelImpl model) {
    this.model = model;
  }

  @Override
  public void onNext(Object o) {
    // Each item is cast to UserEntityInfo. This is the only path that sets the presenter's
    // userInfo, so the edit setters depend on it having run.
    handleInfo((UserEntityInfo) o);
  }

  @Override
  public void onCompleted() {
    model.presenter.hideLoading();
  }

  public void handleInfo(UserEntityInfo o) {
    model.presenter.setUserInfo(o);
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    model.presenter.hideLoading();
    model.presenter.onRequestFailed();
  }
}
