/*
 * Observes the friend fetch-and-save chain. onNext only logs, and onError logs after the base
 * handling. onCompleted sends DOCTOR_LIST_REFRESH_ACTION as a local broadcast, so a failed refresh
 * ends in onError with no broadcast.
 */
package com.peldenia.chcmu.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.peldenia.api.ApiResponseObserver;

import dt.peldenia.com.basemodule.util.LogDebug;

final class DoctorFriendRefreshSubscriber extends ApiResponseObserver<Integer> {
    final Context context;

    DoctorFriendRefreshSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
        Intent intent = new Intent(DoctorFriendApi.DOCTOR_LIST_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onNext(Integer result) {
        LogDebug.d("医生好友信息拉去成功~~");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LogDebug.e("医生好友信息拉去失败~~~");
    }
}
