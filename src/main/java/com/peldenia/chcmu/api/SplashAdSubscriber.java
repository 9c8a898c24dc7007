/*
 * Persists the splash advertisement from the photo list: only the first entry is used, its photo,
 * url and settime values go to preferences, and the image is downloaded into app files under the
 * MD5 of its address. An empty or null list clears all three preferences.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.PhotoEntity;
import com.peldenia.chcmu.utils.Md5Utils;
import com.peldenia.http.FileUtils;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;
import java.util.List;

/**
 * 闪屏广告图片更新
 */
final class SplashAdSubscriber extends ApiResponseObserver<List<PhotoEntity>> {

    final Context context;

    SplashAdSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LogDebug.e("advertisementphotolist:" + e.getMessage());
    }

    @Override
    public void onNext(List<PhotoEntity> photoEntities) {
        if (null != photoEntities && photoEntities.size() > 0) {
            PrefUtils.putString(context, "SPLASHACTIVITY_AD", photoEntities.get(0).getPhoto());
            PrefUtils.putString(context, "SPLASHACTIVITY_AD_URL", photoEntities.get(0).getUrl());
            // The file name is the MD5 of the photo address, so the same image always maps to the
            // same file.
            File iamgeFile = new File(context.getFilesDir(), Md5Utils.MD5(photoEntities.get(0).getPhoto()));
            FileUtils.downloadImage(iamgeFile.getAbsolutePath(), photoEntities.get(0).getPhoto());
            long sleepTime = 3000;
            try {
                // settime is parsed as a number; if it is missing or non-numeric the 3000 default
                // is kept.
                sleepTime = Long.parseLong(photoEntities.get(0).getSettime());
            } catch (Exception e) {
            }
            PrefUtils.putLong(context, "SPLASHACTIVITY_AD_SLEEP_TIME", sleepTime);
        } else {
            PrefUtils.putString(context, "SPLASHACTIVITY_AD", "");
            PrefUtils.putString(context, "SPLASHACTIVITY_AD_URL", "");
            PrefUtils.putLong(context, "SPLASHACTIVITY_AD_SLEEP_TIME", 0);
            LogDebug.d("no Ad image~");
        }
    }
}
