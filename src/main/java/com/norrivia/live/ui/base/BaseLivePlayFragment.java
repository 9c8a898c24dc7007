/*
 * Plays a live stream onto a surface whose lifetime drives the player. Each surfaceCreated builds
 * and prepares a fresh MediaPlayer for getStreamUrl, onPrepared starts it, and surfaceDestroyed or
 * onDestroyView releases it. Subclasses supply the SurfaceHolder and resize their view from the
 * reported video size.
 */
package com.norrivia.live.ui.base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.norrivia.live.LogUtils;

import java.io.IOException;

/**
 * Base Fragment for live play on a surface: the stream is played while the surface exists, and the
 * subclass resizes its view to the stream's video size.
 */
public abstract class BaseLivePlayFragment extends BaseLiveFragment implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "BaseLivePlayFragment";

    private MediaPlayer mMediaPlayer;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here means playback begins only once the holder reports a surface.
        getVideoViewSurfaceHolder().addCallback(this);
    }

    @Override
    public void onDestroyView() {
        stopPlay();
        super.onDestroyView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any earlier player is released first, so a recreated surface never leaves two players
        // alive.
        stopPlay();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        try {
            mMediaPlayer.setDataSource(getStreamUrl());
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtils.log(TAG, "play failed: " + e);
            stopPlay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPlay();
    }

    private void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are skipped, since they mean no video size is known yet.
        if (width > 0 && height > 0) {
            resetVideoView(width, height);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log(TAG, "onError(" + what + ", " + extra + ")");
        // Returning true marks the error handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }

    protected abstract SurfaceHolder getVideoViewSurfaceHolder();

    protected abstract void resetVideoView(int videoWidth, int videoHeight);
}
