/*
 * Static entry point that opens the live playback screen by forwarding the context and live detail
 * straight to LivePlayActivity.startLive.
 */
package com.norrivia.live.app;

import android.content.Context;

import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LivePlayActivity;

/**
 * 启动界面
 */
public class LiveIntent {

    public static void startLive(Context context, LiveDetailEntity mLive) {
        LivePlayActivity.startLive(context, mLive);
    }
}
