/*
 * Receives a live stream's details for a notification and opens either the sign-up page or the
 * live screen with those details; a null result opens nothing.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.child.NotificationEntity;

final class LiveDetailSubscriber extends ApiResponseObserver<LiveDetailEntity> {
	final Context context;
	final NotificationEntity entity;

	LiveDetailSubscriber(Context context, NotificationEntity entity) {
		this.context = context;
		this.entity = entity;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onNext(LiveDetailEntity liveDetailEntity) {
		if (liveDetailEntity != null) {
			final String status = liveDetailEntity.getStatus();
			// 状态为11时进入报名页
			if ("11".equals(status)) {
				// Sign-up is opened with the notification's typeId, not a field of the fetched
				// details.
				LiveDetailActivity.startActivityAsSignUp(context, entity.getTypeId());
			} else {
				LiveIntent.startLive(context, liveDetailEntity);
			}
		}
	}
}
