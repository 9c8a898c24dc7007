/*
 * Declares the contract for a video playback controller. It is bound to an anchor view and an
 * IVideoPlayer, shown or hidden with an optional timeout, and told the pay status, end time,
 * preview image and full-screen mode. It is driven through the integer state codes declared here,
 * while an IContainerProvider supplies the container view, extra view, vertical height and
 * activity it needs.
 */
package com.norrivia.live.widget.video;

import android.app.Activity;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频播放控制接口
 */
public interface IMediaController {

    /**
     * State codes run consecutively from 101 to 108, and setVideoState takes one of these values.
     */
    int STATE_UNINITIAL = 101;
    int STATE_PREPARING = 102;
    int STATE_PREPARED = 103;
    int STATE_PLAYING = 104;
    int STATE_PAUSE = 105;
    int STATE_LOADING = 106;
    int STATE_COMPLETED = 107;
    int STATE_ERROR = 108;

    /**
     * Source retention keeps this marker out of class files, so it documents intent for readers
     * and tools only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VideoState {}


    void setAnchorView(View view);

    /**
     * 设置当前MediaController是否可用
     */
    void setEnabled(boolean enabled);

    void setMediaPlayer(IVideoPlayer player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    /**
     * 设置是否已经收费
     */
    void setPay(boolean isPay);

    IVideoPlayer getVideoPlayer();

    /**
     * 设置当前播放视频的结束时间
     */
    void setEndTime(long endTime);

    /**
     * 设置视频加载前的封面图片
     */
    void setPreviewImageUrl(String imageUrl);

    /**
     * 设置首次开始播放的按钮点击事件
     */
    void setOnFirstStartClickListener(View.OnClickListener l);

    /**
     * 是否是全屏播放
     */
    boolean isFullScreen();

    /**
     * 设置是否全屏播放
     */
    void setFullScreen(boolean fullScreen);

    interface IContainerProvider {

        View getVideoContainer();

        int getVerticalHeight();

        View getExtraView();

        Activity getContext();

    }

    void setContainerProvider(IContainerProvider container);

    void setVideoState(@VideoState int state);

}
