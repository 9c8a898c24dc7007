/*
 * Applies the network result of an AvatarLoader lookup to the image view it was built with, and
 * falls back to the default portrait resource on an empty photo or an error.
 */
package com.peldenia.avatar;

import android.content.Context;
import android.text.TextUtils;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.entities.UserInfo;
import com.peldenia.image.AsyncCircleImageView;

final class HeadPhotoSubscriber extends ApiResponseObserver {
    final String userId;
    final Context context;
    final AsyncCircleImageView imageView;
    final int defaultPortrait;

    HeadPhotoSubscriber(String userId, Context context, AsyncCircleImageView imageView, int defaultPortrait) {
        this.userId = userId;
        this.context = context;
        this.imageView = imageView;
        this.defaultPortrait = defaultPortrait;
    }

    @Override
    public void onNext(Object o) {
        // The cast relies on AvatarLoader mapping the response to UserInfo before subscribing.
        applyHeadPhoto((UserInfo) o);
    }

    @Override
    public void onCompleted() {

    }

    public void applyHeadPhoto(UserInfo userInfo) {

        String headPhoto = userInfo.getHeadPhoto();

        // Stores the value even when empty, but only a non-empty head reaches the table.
        AvatarLoader.headMap.put(userId, headPhoto);

        if(!TextUtils.isEmpty(headPhoto)){
            ProfileCacheManager.getInstance(context).updateHead(userId, headPhoto);
            imageView.setImageUrl(headPhoto);
        } else {
            imageView.setImageResource(defaultPortrait);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base class handling runs first, then the view still receives the default portrait.
        super.onError(e);
        imageView.setImageResource(defaultPortrait);
    }
}
