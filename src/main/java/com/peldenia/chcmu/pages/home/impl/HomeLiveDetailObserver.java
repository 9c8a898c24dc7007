/*
 * Second half of HomePresenterImpl.enterLive. That call shows the loading view, and this observer
 * hides it on both success and error, then routes by the live's status.
 */
package com.peldenia.chcmu.pages.home.impl;

import android.content.Context;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.api.ApiResponseObserver;

/**
 * Opens the live room once its detail loads; status "11" goes to the sign-up page instead.
 */
class HomeLiveDetailObserver extends ApiResponseObserver<LiveDetailEntity> {
    final HomePresenterImpl presenter;
    final Context context;
    final String liveId;

    HomeLiveDetailObserver(HomePresenterImpl presenter, Context context, String liveId) {
        this.presenter = presenter;
        this.context = context;
        this.liveId = liveId;
    }

    @Override
    public void onNext(LiveDetailEntity entity) {
        presenter.view.hideLoadingView();
        // A null detail only hides the loading view; nothing opens.
        if (entity != null) {
            // Only the exact string "11" takes the sign-up path, with the liveId kept from the
            // request. Any other status, null included, passes the whole entity to
            // LiveIntent.startLive.
            if ("11".equals(entity.getStatus())) {
                LiveDetailActivity.startActivityAsSignUp(context, liveId);
            } else {
                LiveIntent.startLive(context, entity);
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoadingView();
    }
}
