/*
 * Plays video through an AndroidMediaPlayer behind IVideoPlayer and draws it into a SurfaceView
 * child that fills the frame. setVideoPathAndPlay releases any old player, then builds a new one
 * with this view as every listener and prepares it asynchronously. A start or seek asked for
 * before onPrepared is kept in mStartWhenPrepared and mSeekWhenPrepared and carried out there. The
 * surface callbacks attach or detach the display whenever a player exists, so a path may be set
 * before or after the surface appears. Each state change goes to the media controller if one is
 * set.
 */
package com.norrivia.live.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrivia.live.widget.media.AndroidMediaPlayer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video player view over the platform MediaPlayer. The media controller lies over it and is told
 * each playback state; media that cannot be opened gives the error state.
 */
public class IjkVideoView extends FrameLayout implements IVideoPlayer, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {

    private AndroidMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private IMediaController mMediaController;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * True only between onPrepared and the next release, stopPlayback or error; start, seekTo,
     * isPlaying and the time getters reach the player only while it is set.
     */
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    /**
     * Pending seek in milliseconds; 0 stands for no pending seek, so onPrepared skips the seek
     * when the value is 0.
     */
    private long mSeekWhenPrepared;
    private int mBufferPercentage;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaController(IMediaController controller) {
        mMediaController = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /**
     * Drops the current media, opens path and plays it once prepared.
     */
    @Override
    public void setVideoPathAndPlay(String path) {
        // Passing false keeps a seek asked for before this call, so it is applied once the new
        // media is prepared.
        release(false);
        mStartWhenPrepared = true;
        mMediaPlayer = new AndroidMediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        setVideoState(IMediaController.STATE_PREPARING);
        try {
            mMediaPlayer.setDataSource(path);
            // The surface may not exist yet; in that case surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad path or a failed prepare call takes the same route as a playback error, so the
            // controller ends in STATE_ERROR.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // After a stop the player is no longer prepared, so later start calls are only queued
        // until a new path is set.
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    /**
     * Frees the player; clearTargetState also forgets a pending start and seek.
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mBufferPercentage = 0;
        if (clearTargetState) {
            mStartWhenPrepared = false;
            mSeekWhenPrepared = 0;
        }
    }

    private void setVideoState(int state) {
        if (mMediaController != null) {
            mMediaController.setVideoState(state);
        }
    }

    @Override
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
            setVideoState(IMediaController.STATE_PLAYING);
        } else {
            // Queued for onPrepared, which clears the flag and calls start again.
            mStartWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        // Clearing a queued start means a pause before preparation keeps the media from playing
        // once it is ready.
        mStartWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
            setVideoState(IMediaController.STATE_PAUSE);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long pos) {
        if (mPrepared) {
            // The cast to int holds for positions up to Integer.MAX_VALUE milliseconds, about 24.8
            // days.
            mMediaPlayer.seekTo((int) pos);
        } else {
            mSeekWhenPrepared = pos;
        }
    }

    @Override
    public long getDuration() {
        // Zero until prepared; this also covers the time after an error or a release.
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            // Attaches the new surface to a player that was created before it.
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            // Detaches the display so the player does not keep drawing to a surface that is gone.
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        setVideoState(IMediaController.STATE_PREPARED);
        if (mSeekWhenPrepared != 0) {
            // The seek comes before start, so playback begins at the requested position.
            mMediaPlayer.seekTo((int) mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        if (mStartWhenPrepared) {
            // Cleared before start(), which now takes the prepared branch and reports
            // STATE_PLAYING.
            mStartWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setVideoState(IMediaController.STATE_COMPLETED);
        if (mOnCompletionListener != null) {
            // The listener gets the wrapper player from mMediaPlayer, not the platform MediaPlayer
            // passed in.
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPrepared = false;
        setVideoState(IMediaController.STATE_ERROR);
        // Returning true tells the platform the error was handled, so onCompletion is not called
        // after it.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent from the platform, 0 to 100; release sets it back to 0.
        mBufferPercentage = percent;
    }
}
