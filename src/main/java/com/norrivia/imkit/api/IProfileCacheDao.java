/*
 * Keeps a static map from user id to head photo address and uses it to show avatars in Fresco
 * drawee views. setUserHeadById displays a cached address directly. On a miss it subscribes to the
 * subclass's getheadphoto on the io scheduler and handles the result on the main thread, where it
 * caches and displays the photo or falls back to a drawable resource. putUserHeadById lets callers
 * fill the cache ahead of time.
 */
package com.norrivia.imkit.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.HeadPhotoResEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class IProfileCacheDao {

    
    /**
     * Static, so all instances and subclasses share one cache; an entry holding an empty string
     * counts as a miss and is fetched again.
     */
    static Map<String, String> headMap = new HashMap<String, String>();

    
    /**
     * Subclasses supply the lookup; setUserHeadById subscribes it on the io scheduler and observes
     * it on the main thread.
     */
    protected abstract Observable<HeadPhotoResEntity> getheadphoto(String userId);

    /**
     * @param defaultPortrait 默认头像
     */
    public void setUserHeadById(Context context, final SimpleDraweeView view, final String userId, int defaultPortrait) {
        String photoTemp = headMap.get(userId);
        // isEmpty covers both a missing entry (null) and a cached empty string.
        if (!TextUtils.isEmpty(photoTemp)) {
            FrescoImageLoader.displayImage(view
                    , photoTemp
                    , ResizeOptionsUtils.fromDp(context, 48, 48)
                    , new ResizeOptions(300,300));
        } else {
            final int finalDefaultPortrait = defaultPortrait;
            getheadphoto(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResonseObserver<HeadPhotoResEntity>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(HeadPhotoResEntity headPhoto) {
                    String photo = headPhoto.getHeadPhoto();
                    // An empty result is cached too, but the isEmpty check above still treats it
                    // as a miss, so the next call fetches again.
                    headMap.put(userId, photo);
                    if (!TextUtils.isEmpty(photo)) {
                        FrescoImageLoader.displayImage(view
                                , photo
                                , ResizeOptionsUtils.fromDp(context, 48, 48)
                                , new ResizeOptions(300,300));
                    } else {
                        setDeaultHead(view, finalDefaultPortrait);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Nothing is cached on failure, so the next call retries the fetch.
                    setDeaultHead(view, finalDefaultPortrait);
                }
            });
        }
    }

    final void setDeaultHead(SimpleDraweeView view, int defaultPortrait) {
        // Uses Fresco's res scheme with the drawable resource id as the path.
        view.setImageURI(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(defaultPortrait))
                .build());
    }

    /**
     * 设置用户头像缓存
     */
    public void putUserHeadById(Context context, final String userId, String photo) {
        // Invalid input is ignored silently; context is only null-checked and not otherwise used.
        if (context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(photo)) {
            return;
        }
        headMap.put(userId, photo);
    }

    public static void clear(Context context) {

    }
}
