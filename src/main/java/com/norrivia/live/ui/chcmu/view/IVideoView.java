/*
 * Callbacks a presenter uses to drive the video screen. They cover loading and error states,
 * playback and path setup from a VideoDetailEntity, navigation to payment or doctor info, sharing,
 * and thumbs-up state. addSubscription hands Rx subscriptions to the view.
 */
package com.norrivia.live.ui.chcmu.view;

import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoOrderInfo;

import rx.Subscription;

public interface IVideoView {



    void addSubscription(Subscription subscription);
    void showLoadingView();
    void hideLoadingView();
    void showErrorView();
    void hideErrorView();
    void startVideo();
    void setVideoPath(VideoDetailEntity videoDetailEntity);
    void setContentUI(VideoDetailEntity videoDetailEntity);
    void showToast(String text);
    void gotoPayActivity(VideoOrderInfo result, String promotionName);
    void gotoDoctorInfoActivity(VideoDetailEntity videoDetailEntity);
    void showShareBoard(String title, String description, String extend, String url);
    /**
     * needShowAnimation lets the caller set the selected state with or without the animation.
     */
    void setThumbsUpViewSelected(boolean selected, boolean needShowAnimation);
    void toggleThumbsUpView();
}
