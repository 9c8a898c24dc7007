package com.norrivia.live.ui.chcmu.presenter;

import android.content.Context;

import com.norrivia.live.entity.VideoDetailEntity;

/**
 * Contract between the video screen and its data. The presenter keeps the video id and the last
 * loaded detail.
 */
public interface IVideoPresenter {
    /**
     * 获取视频ID
     *
     * @return 视频ID
     */
    String getVideoId();

    /**
     * 获取视频详情实体
     */
    VideoDetailEntity getVideoDetailEntity();
    /**
     * 是否付费
     *
     * @return 是 true 否 false
     */
    boolean isPay();

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 获取分享内容
     */
    void obtainShareInfo();

    /**
     * 点赞
     */
    void requestThumbsUp();

    /**
     * 创建订单
     */
    void createOrder();

    /**
     * 保存视频观看点
     * @param context     context
     * @param currentTime 当前进度
     */
    void saveVideoWatch(Context context, int currentTime);
}
