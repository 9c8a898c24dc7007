/*
 * Applies the server's online status to NewHomeFragment. Status "1" or "0" sets online, and
 * Isopenrlphone "1" or "0" sets pendingOnline. Any other value leaves that flag unchanged.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.home.OnlineStatusEntity;

class OnlineStatusSubscriber extends ApiResponseObserver {
  OnlineStatusSubscriber(NewHomeFragment newHomeFragment){
    this.homeFragment = newHomeFragment;
  }
  final NewHomeFragment homeFragment;
  @Override public void onNext(Object item) {
    applyOnlineStatus((OnlineStatusEntity) item);
  }

  @Override public void onCompleted() {
  }

  public void applyOnlineStatus(OnlineStatusEntity entity) {
    if (entity.getStatus().equals("1")) {
      homeFragment.online = true;
    } else if (entity.getStatus().equals("0")) {
      homeFragment.online = false;
    }
    // The button is redrawn here, before pendingOnline changes. pendingOnline only decides whether
    // OnlineToggleClickListener asks for confirmation on the next tap.
    homeFragment.refreshOnlineButton();
    if (entity.getIsopenrlphone().equals("1")) {
      homeFragment.pendingOnline = true;
    } else if (entity.getIsopenrlphone().equals("0")) {
      homeFragment.pendingOnline = false;
    }
  }
  @Override
  public void onError(Throwable e) {
    super.onError(e);
    homeFragment.refreshOnlineButton();
  }
}
