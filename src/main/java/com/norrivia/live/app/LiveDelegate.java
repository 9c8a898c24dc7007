/*
 * Holds one process-wide Delegate that the live module calls for what it does not do itself: the
 * current LiveAccount, which side hosts it (FROM_PT or FROM_DT), opening payment, doctor,
 * video-play and reply-template screens, and fetching order ids. An Application sets it once with
 * setDelegate, and callers then fetch it with getDelegate, which first hands it to
 * Preconditions.checkNotNull with a message asking for it to be set in the Application.
 */
package com.norrivia.live.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.norrivia.live.entity.DoctorIdEntity;
import com.norrivia.live.entity.HealthyVideoItemEntity;
import com.norrivia.live.entity.LiveAccount;
import com.norrivia.live.entity.LiveMemberEntity;
import com.norrivia.live.entity.VideoWithPosition;
import com.peldenia.utils.Preconditions;

import rx.Observable;

public class LiveDelegate {
    public static final int REQ_PAY_LIVE_ORDER = 2377;
    public static final int REQ_PAY_VIDEO_ORDER = 2477;
    /**
     * Static, so there is one delegate per process; it stays null until setDelegate runs.
     */
    private static Delegate delegate;

    public static Delegate getDelegate() {
        Preconditions.checkNotNull(delegate, "plase set LiveDelegate in Application");
        return delegate;
    }

    /**
     * A later call replaces the earlier delegate for every caller.
     */
    public static void setDelegate(Delegate delegate) {
        LiveDelegate.delegate = delegate;
    }

    public interface Delegate {
        /**
         * Two distinct values for getFrom to report which side hosts the module.
         */
        int FROM_PT = 1;
        int FROM_DT = 2;

        int getFrom();

        LiveAccount get();

        void startPayActivityAsLive(Activity activity, String orderId, String price);

        void startPayActivityAsLive(Fragment fragment, String orderId, String price);

        void startDoctorActivity(Context context, String id);

        void startDoctorActivity(Context context, LiveMemberEntity.PersonBean doctor);

        void startDoctorActivity(Context context, DoctorIdEntity doctorIdEntity);

        void startVideoPlayActivityWithId(Context context, String videoId);

        void startVideoPlayActivityWithAppIdAndId(Context context, String appId, String videoId);

        /**
         * The order id arrives through the returned Observable, so callers subscribe instead of
         * reading a return value.
         */
        Observable<String> getOrderIdByVideoId(Context context,String videoId);

        Observable<String> getOrderIdByLiveId(Context context,String liveId);

        void startPayActivityAsVideo(Activity activity, String orderId, String price);

        void startVideoPlayActivityWithIdForResult(Activity activity, VideoWithPosition videoWithPosition, int requestCode);

        void startVideoPlayActivityWithIdForResult( Activity activity, HealthyVideoItemEntity healthyVideoItemEntity, int requestCode);

        void startReplyTemplateActivity(Fragment fragment, int requestCode);

        void showAddReplyTemplateDialog(Context context, String content);
    }
}
