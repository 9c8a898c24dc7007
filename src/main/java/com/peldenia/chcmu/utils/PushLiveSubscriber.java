package com.peldenia.chcmu.utils;

import android.content.Context;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.api.ApiResponseObserver;

/**
 * Opens the live page of a pushed live notice once its details arrive on the main thread.
 */
final class PushLiveSubscriber extends ApiResponseObserver<LiveDetailEntity> {
	final Context context;

	PushLiveSubscriber(Context context) {
		this.context = context;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onNext(LiveDetailEntity liveDetailEntity) {
		if (liveDetailEntity != null) {
			// 状态为11时进入报名页
			if ("11".equals(liveDetailEntity.getStatus())) {
				LiveDetailActivity.startActivityAsSignUp(context, liveDetailEntity.getLiveid(), liveDetailEntity);
			} else {
				LiveIntent.startLive(context, liveDetailEntity);
			}
		}
	}
}
