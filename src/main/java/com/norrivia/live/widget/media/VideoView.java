/*
 * Wraps one platform MediaPlayer per opened URI and tracks whether it is prepared, so play, seek
 * and position calls made too early are deferred or ignored. Surface callbacks attach and detach
 * the display independently of the player's life. Player events go to ijkplayer listener types,
 * passing the AndroidMediaPlayer itself because it also implements IMediaPlayer. Detaching the
 * view or opening a new URI releases the player and resets its state.
 */
package com.norrivia.live.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Live player view over the platform MediaPlayer. It reports prepared, info, completion and error
 * through ijkplayer's listener types; media that cannot be opened is reported as an error.
 */
public class VideoView extends SurfaceView implements MediaPlayerControl, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private AndroidMediaPlayer mMediaPlayer;
    /**
     * Kept between surfaceCreated and surfaceDestroyed, so a player opened before the surface
     * exists can be given it later.
     */
    private SurfaceHolder mSurfaceHolder;
    private IMediaController mMediaController;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private boolean mPrepared;
    /**
     * Set by start before preparation ends; onPrepared consumes it and pause clears it.
     */
    private boolean mStartWhenPrepared;
    private int mBufferPercentage;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaController(IMediaController controller) {
        mMediaController = controller;
        controller.setMediaPlayer(this);
        // The parent view is the anchor when there is one; otherwise this view is.
        controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
        // Enabled only once the current media is prepared; otherwise onPrepared enables it later.
        controller.setEnabled(mPrepared);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /**
     * Drops the current media and opens uri.
     */
    public void setVideoURI(Uri uri) {
        release();
        mMediaPlayer = new AndroidMediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mMediaPlayer.setDataSource(getContext(), uri);
            // If there is no surface yet, the display is attached in surfaceCreated instead.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Opening failures go through the same onError path as playback errors. The controller
            // hides, and the error listener is told with MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mBufferPercentage = 0;
    }

    @Override
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        } else {
            // Before preparation, start only records the request, since starting an unprepared
            // MediaPlayer is an illegal state.
            mStartWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        // A pause before preparation cancels the pending start.
        mStartWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // Duration and position read 0 until prepared, and again after an error.
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mPrepared) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window frees the player; a later setVideoURI is needed to play again.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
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
            // The player is kept, not released, and surfaceCreated attaches the next surface to
            // it.
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Prepared is set before the listener runs, so the listener can already call start, seekTo
        // or getDuration.
        mPrepared = true;
        if (mMediaController != null) {
            mMediaController.setEnabled(true);
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mMediaPlayer);
        }
        // A start requested earlier runs after the listener, once only.
        if (mStartWhenPrepared) {
            mStartWhenPrepared = false;
            mMediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // After an error the view counts as unprepared: start defers and the getters return 0
        // until setVideoURI opens new media.
        mPrepared = false;
        if (mMediaController != null) {
            mMediaController.hide();
        }
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mMediaPlayer, what, extra);
        }
        // True marks the error handled, so MediaPlayer does not also report completion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Without a listener, the info event counts as unhandled.
        return mOnInfoListener != null && mOnInfoListener.onInfo(mMediaPlayer, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The value is only stored: getBufferPercentage returns the last one, and release resets
        // it to 0.
        mBufferPercentage = percent;
    }
}
