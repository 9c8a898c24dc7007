/*
 * Handles the live-detail lookup for liveId. The fragment's loading view is hidden on both error
 * and result. On a result, status "11" opens the sign-up detail page for liveId, and any other
 * status starts the live from the returned entity.
 */
package com.peldenia.chcmu.pages.home;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.api.ApiResponseObserver;

class LiveDetailCallback extends ApiResponseObserver<LiveDetailEntity> {

  LiveDetailCallback(NewHomeFragment homeFragment,String liveId){
    this.homeFragment = homeFragment;
    this.liveId = liveId;
  }
  final NewHomeFragment homeFragment;
  final String liveId;
  @Override public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    homeFragment.hideLoadingView();
  }

  @Override public void onNext(LiveDetailEntity entity) {
    homeFragment.hideLoadingView();
    // A null entity only hides the loading view.
    if (entity != null) {
      if ("11".equals(entity.getStatus())) {
        LiveDetailActivity.startActivityAsSignUp(homeFragment.getContext(),liveId);
      } else {
        LiveIntent.startLive(homeFragment.getActivity(), entity);
      }
    }
  }
}
