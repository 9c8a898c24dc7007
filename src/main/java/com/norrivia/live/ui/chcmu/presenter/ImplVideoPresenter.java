/*
 * Drives the video detail screen: it asks the model for detail, share, like and order data, hands
 * each Subscription to the view to hold, and turns the results into view calls. The last detail
 * loaded is kept in mVideoDetailEntity, which isPay reads, so isPay stays false until loadData
 * succeeds. The loading view is shown before most requests and hidden in their onNext or onError.
 */
package com.norrivia.live.ui.chcmu.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoOrderInfo;
import com.norrivia.live.entity.VideoShareEntity;
import com.norrivia.live.ui.chcmu.model.IVideoModel;
import com.norrivia.live.ui.chcmu.model.ImplVideoModel;
import com.norrivia.live.ui.chcmu.service.VideoWatchSaveService;
import com.norrivia.live.ui.chcmu.view.IVideoView;
import com.peldenia.api.ApiResponseObserver;

import dt.peldenia.com.basemodule.entity.EmptyEntity;
import dt.peldenia.com.basemodule.util.LogDebug;

public class ImplVideoPresenter implements IVideoPresenter {
    VideoDetailEntity mVideoDetailEntity;
    /**
     * Set while a like request is in flight so repeated taps send only one request; it is cleared
     * in both onNext and onError.
     */
    boolean isThumbsUpLoading;
    IVideoView view;
    private IVideoModel model;
    private String videoId;
    private String appid;

    public ImplVideoPresenter(IVideoView _view, String _videoId, String _appid) {
        this.view = _view;
        this.model = new ImplVideoModel();
        this.videoId = _videoId;
        // A null app id is stored as an empty string before it is sent.
        this.appid = relaceNull(_appid);
    }

    private String relaceNull(String _appid) {
        return _appid==null? "" : _appid;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public VideoDetailEntity getVideoDetailEntity() {
        return mVideoDetailEntity;
    }

    @Override
    public boolean isPay() {
        // True only when detail has loaded and its ispay value is exactly "1"; a null entity or
        // "0" gives false.
        return  (mVideoDetailEntity!=null && "1".equals(mVideoDetailEntity.getIspay())) ? true:false;
    }

    @Override
    public void loadData() {
        // Without a video id nothing is requested and the loading view is never shown.
        if (TextUtils.isEmpty(videoId)) {
            LogDebug.e("====>videoId不能为空");
            return;
        }
        view.showLoadingView();
        view.addSubscription(model.loadVideoDetail(appid,videoId,new ApiResponseObserver<VideoDetailEntity>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoadingView();
                view.showErrorView();
            }

            @Override
            public void onNext(VideoDetailEntity videoDetailEntity) {
                // Marks the first detail result: the first one sets the video path, while later
                // reloads only restart playback, and only when ispay is not "1".
                boolean isFirst = mVideoDetailEntity == null; // 是否第一次
                mVideoDetailEntity = videoDetailEntity;
                view.setContentUI(videoDetailEntity);
                if (isFirst) {
                    view.setVideoPath(videoDetailEntity);
                } else {
                    if (!"1".equals(videoDetailEntity.getIspay())) {
                        view.startVideo();     // 非第一次时如果不是付费视频则继续播放
                    }
                }
                view.hideErrorView();
                view.hideLoadingView();
            }
        }));
    }

    /**
     * 获取分享内容
     */
    @Override
    public void obtainShareInfo() {
        if (TextUtils.isEmpty(videoId)) return;
        view.showLoadingView();
        view.addSubscription(model.getShareInfo(appid, videoId, new ApiResponseObserver<VideoShareEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoadingView();
            }

            @Override
            public void onNext(VideoShareEntity shareEntity) {
                view.hideLoadingView();
                // Loading is hidden before the null check, so an empty result still clears it.
                if (shareEntity == null) return;
                view.showShareBoard(shareEntity.getTitle(),
                        shareEntity.getContent(),
                        shareEntity.getUrl(),
                        shareEntity.getPhoto());
            }
        }));
    }

    /**
     * 点赞
     */
    @Override
    public void requestThumbsUp() {
        if (TextUtils.isEmpty(videoId) || isThumbsUpLoading) return;
        isThumbsUpLoading = true;
        // The like view is toggled before the reply arrives and toggled again in onError to undo
        // it if the request fails.
        view.toggleThumbsUpView();
        view.addSubscription(model.thumbsUp(videoId, new ApiResponseObserver<EmptyEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.toggleThumbsUpView();
                isThumbsUpLoading=false;
            }

            @Override
            public void onNext(EmptyEntity emptyEntity) {
                isThumbsUpLoading=false;
            }
        }));
    }

    @Override
    public void createOrder() {
        // Copied into a final local so the observer passes gotoPayActivity the same id that was
        // sent.
        final String vid = videoId;
        if (TextUtils.isEmpty(vid)) {
            view.showToast("videoid不能为空");
            return;
        }

        view.showLoadingView();
        view.addSubscription(model.fetchOrderInfo(vid,new ApiResponseObserver<VideoOrderInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoadingView();
            }

            @Override
            public void onNext(VideoOrderInfo videoOrderInfo) {
                view.hideLoadingView();
                view.gotoPayActivity(videoOrderInfo, vid);
            }
        }));
    }

    @Override
    public void saveVideoWatch(Context context, int currentTime) {
        // Saving goes to VideoWatchSaveService through an intent instead of a model call, so it is
        // not among the subscriptions the view holds.
        context.startService(VideoWatchSaveService.getIntent(context, videoId, currentTime, 20, true));
    }
}
