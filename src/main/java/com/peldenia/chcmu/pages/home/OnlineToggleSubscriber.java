/*
 * An observer for the online-toggle request. A result needs no action, while an error inverts the
 * fragment's online flag and redraws the button.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class OnlineToggleSubscriber extends ApiResponseObserver {
  OnlineToggleSubscriber(NewHomeFragment newHomeFragment){
    this.homeFragment = newHomeFragment;
  }
  final NewHomeFragment homeFragment;
  @Override public void onNext(Object item) {
    onResult((BaseMarker) item);
  }

  @Override public void onCompleted() {
  }

  /**
   * Empty: the returned marker is not inspected.
   */
  public void onResult(BaseMarker baseMarker) {
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    homeFragment.online= !homeFragment.online;
    homeFragment.refreshOnlineButton();
  }

}
