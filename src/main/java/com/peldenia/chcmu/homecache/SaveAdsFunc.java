/*
 * Map step for the ad request: writes each fresh list into the current user's ad cache and passes
 * the same list on unchanged, so the observer sees exactly what was saved.
 */
package com.peldenia.chcmu.homecache;

import android.content.Context;

import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

import rx.functions.Func1;

final class SaveAdsFunc implements Func1<List<NotificationEntity>, List<NotificationEntity>> {
    final Context context;

    SaveAdsFunc(Context context) {
        this.context = context;
    }

    @Override
    public List<NotificationEntity> call(List<NotificationEntity> entities) {
        HomeCache.saveAds(context, entities);
        return entities;
    }
}
