/*
 * Handles the head-photo lookup reply for one user. On code "000", a non-empty photo URL is cached
 * in the adapter's headPhotoDao under userId. The result is then displayed in the given circle
 * image view.
 */
package com.peldenia.chcmu.pages.im;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.HeadPhotoResEntity;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class HeadPhotoResponseHandler extends HttpResponseHandler<ResponseParams<HeadPhotoResEntity>> {

    final MessageAdapter2 adapter;

    final String userId;

    final AsyncCircleImageView photoView;

    HeadPhotoResponseHandler(MessageAdapter2 messageAdapter, String s, AsyncCircleImageView imageView) {
        adapter = messageAdapter;
        userId = s;
        photoView = imageView;
    }

    @Override
    public void onSuccess(String responseString, ResponseParams<HeadPhotoResEntity> obj) {
        super.onSuccess(responseString, obj);
        if (obj.getCode().equals("000")) {
            String photoUrl = obj.getObj().getHeadPhoto();
            // Only the cache write is skipped for an empty or null URL; displayPortrait still runs
            // with that value.
            if (!TextUtils.isEmpty(photoUrl)) {
                adapter.headPhotoDao.updateHeadPhoto(userId, photoUrl);
            }
            adapter.displayPortrait(photoView, photoUrl);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }
}
