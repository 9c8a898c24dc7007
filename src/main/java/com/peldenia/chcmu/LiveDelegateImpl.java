/*
 * Answers the live module's callbacks for the doctor app, identifying itself as FROM_DT and
 * passing that source to the video player. Account data is read from UserManager's cached user
 * each time get is called. The page openers build intents for the doctor-info, video-player,
 * payment and reply-template activities, and start the payment pages for a result under
 * LiveDelegate's request codes. Order ids for a video or a live come from the DAO sign-up calls,
 * mapped through VideoOrderIdFunc and LiveOrderIdFunc. The add-reply dialog turns
 * AppConstants.QUICK_REPLY_MAP into matching id and name arrays plus one checked array that its
 * listeners share.
 */
package com.peldenia.chcmu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.DoctorIdEntity;
import com.norrivia.live.entity.HealthyVideoItemEntity;
import com.norrivia.live.entity.LiveAccount;
import com.norrivia.live.entity.LiveMemberEntity;
import com.norrivia.live.entity.VideoWithPosition;
import com.norrivia.live.ui.VideoPlayActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.pay.Data;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;
import com.peldenia.chcmu.pages.im.ReplyTempActivity;
import com.peldenia.chcmu.pages.pay.OrderPaymentActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The doctor app's side of the live module: the signed-in account, and the pages (doctor info,
 * video player, order payment, reply templates) that live screens open.
 */
class LiveDelegateImpl implements LiveDelegate.Delegate {

    @Override
    public int getFrom() {
        return FROM_DT;
    }

    @Override
    public LiveAccount get() {
        UserEntity user = UserManager.getInstance().getUser();
        // A new account is returned even when no one is signed in, with its fields left unset, so
        // callers always get an object.
        LiveAccount account = new LiveAccount();
        if (user != null) {
            account.user_id = user.getUserid();
            account.name = user.getName();
            // The description field carries the doctor's department name.
            account.user_des = user.getDeptname();
            account.user_avatar = user.getHeadphoto();
        }
        return account;
    }

    @Override
    public void startPayActivityAsLive(Activity activity, String orderId, String liveId) {
        // The Data carries the order id, the live type and the live id; the result comes back to
        // this activity under REQ_PAY_LIVE_ORDER.
        activity.startActivityForResult(newPayIntent(activity, new Data(orderId, Data.TYPE_LIVE).setLiveid(liveId)),
                LiveDelegate.REQ_PAY_LIVE_ORDER);
    }

    @Override
    public void startPayActivityAsLive(Fragment fragment, String orderId, String liveId) {
        // Started from the fragment, so the fragment's own onActivityResult receives
        // REQ_PAY_LIVE_ORDER.
        fragment.startActivityForResult(newPayIntent(fragment.getContext(), new Data(orderId, Data.TYPE_LIVE).setLiveid(liveId)),
                LiveDelegate.REQ_PAY_LIVE_ORDER);
    }

    @Override
    public void startPayActivityAsVideo(Activity activity, String orderId, String videoId) {
        // Video orders use the video type and video id and come back under REQ_PAY_VIDEO_ORDER.
        activity.startActivityForResult(newPayIntent(activity, new Data(orderId, Data.TYPE_VIDEO).setVideoid(videoId)),
                LiveDelegate.REQ_PAY_VIDEO_ORDER);
    }

    /**
     * Same extras as OrderPaymentActivity.start, which has no for-result form.
     */
    private Intent newPayIntent(Context context, Data orderData) {
        // The order data is put in a Bundle as a Parcelable under EXTRA_ORDER_PAY_DATA, and that
        // Bundle goes into the intent under EXTRA_BUNDLE, so the keys are nested two deep.
        Intent intent = new Intent(context, OrderPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(OrderPaymentActivity.EXTRA_ORDER_PAY_DATA, orderData);
        intent.putExtra(OrderPaymentActivity.EXTRA_BUNDLE, bundle);
        return intent;
    }

    @Override
    public void startDoctorActivity(Context context, String id) {
        Intent intent = new Intent(context, DoctorInfoActivity_.class);
        intent.putExtra(DoctorInfoActivity_.ARG_USER_ID, id);
        context.startActivity(intent);
    }

    @Override
    public void startDoctorActivity(Context context, LiveMemberEntity.PersonBean doctor) {
        // This overload and the next reduce the entity to its doctor user id and open the same
        // page.
        startDoctorActivity(context, doctor.getDoctoruserid());
    }

    @Override
    public void startDoctorActivity(Context context, DoctorIdEntity doctorIdEntity) {
        startDoctorActivity(context, doctorIdEntity.getDoctorUserId());
    }

    @Override
    public void startVideoPlayActivityWithId(Context context, String videoId) {
        VideoPlayActivity.startActivityWithVideoId(context, videoId, FROM_DT);
    }

    @Override
    public void startVideoPlayActivityWithAppIdAndId(Context context, String appId, String videoId) {
        // VideoPlayActivity takes the video id first, then the source, then the app id, which
        // differs from this method's order.
        VideoPlayActivity.startVideoPlayActivityWithAppIdAndId(context, videoId, FROM_DT, appId);
    }

    @Override
    public void startVideoPlayActivityWithIdForResult(Activity activity, VideoWithPosition videoWithPosition, int requestCode) {
        // The caller's requestCode is passed through so the caller can match the player's result.
        activity.startActivityForResult(VideoPlayActivity.getStartIntentWithVideoId(activity, videoWithPosition, FROM_DT), requestCode);
    }

    @Override
    public void startVideoPlayActivityWithIdForResult(Activity activity, HealthyVideoItemEntity healthyVideoItemEntity, int requestCode) {
        activity.startActivityForResult(VideoPlayActivity.getStartIntentWithVideoId(activity, healthyVideoItemEntity, FROM_DT), requestCode);
    }

    @Override
    public Observable<String> getOrderIdByVideoId(Context context, String videoId) {
        return VideoDao.prepareSignUpVideo(videoId).map(new VideoOrderIdFunc());
    }

    @Override
    public Observable<String> getOrderIdByLiveId(Context context, String liveId) {
        return LiveDao.prepareSignUpLive(liveId).map(new LiveOrderIdFunc());
    }

    @Override
    public void startReplyTemplateActivity(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ReplyTempActivity.class), requestCode);
    }

    /**
     * Lets the doctor tick the reply-template groups the text is saved under.
     */
    @Override
    public void showAddReplyTemplateDialog(Context context, String content) {
        // The keys are copied once so the ids and names below share one order; a dialog row's
        // position indexes all three arrays alike.
        List<String> ids = new ArrayList<>(AppConstants.QUICK_REPLY_MAP.keySet());
        String[] groupIds = ids.toArray(new String[ids.size()]);
        String[] groupNames = new String[groupIds.length];
        for (int i = 0; i < groupIds.length; i++) {
            // Index i in groupNames labels index i in groupIds. For example, a map with two groups
            // gives two rows, and ticking the second row sets checked[1] for the second id.
            groupNames[i] = AppConstants.QUICK_REPLY_MAP.get(groupIds[i]);
        }
        // Every row starts unticked; the same array goes to the dialog, MultiChoiceListener and
        // SaveGroupClickListener, so ticks recorded in it are what the save listener reads.
        boolean[] checked = new boolean[groupIds.length];
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("添加到常用回复")
                .setMultiChoiceItems(groupNames, checked, new MultiChoiceListener(this, checked))
                .setPositiveButton("保存", new SaveGroupClickListener(this, checked, groupIds, groupNames, content, context))
                .setNegativeButton("取消", null);
        VdsAgent.showAlertDialogBuilder(builder);
    }
}
