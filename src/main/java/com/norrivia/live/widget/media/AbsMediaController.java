/*
 * Overlay controller base that drives a MediaPlayerControl and leaves the actual widgets to
 * subclasses through abstract hooks. setAnchorView builds the controller view once via
 * makeControllerView, which asks the subclass to inflate and bind it and then hands over the
 * shared pause, seek, rewind and fast-forward listeners. show posts a fade-out after a timeout and
 * starts a self-rescheduling progress tick, and hide stops that tick and hides the root. Progress
 * reaches subclasses on a 0–1000 scale, and times reach them as text from stringForTime. mPlayer
 * must be set through setMediaPlayer before any pause, seek or media-key handling runs, because
 * those paths call it without a null check.
 */
package com.norrivia.live.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Formatter;
import java.util.Locale;

public abstract class AbsMediaController extends FrameLayout implements IMediaController {
    /**
     * Default auto-hide delay in milliseconds, used by show() and after each user action.
     */
    private static final int sDefaultTimeout = 3000;

    private MediaControllerListener mediaControllerListener;

    private View mAnchor;
    private View mRoot;

    MediaPlayerControl mPlayer;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    boolean mDragging;
    /**
     * Starts true, so until hide() has run once, show() skips its branch that refreshes progress
     * and makes mRoot visible.
     */
    boolean mShowing = true;

    /**
     * Progress tick: refreshes the UI, then reschedules itself to land on the next whole second of
     * playback while not dragging, showing and playing. At position 2300 ms the delay is 1000 -
     * 300 = 700 ms, so the next run is near 3000 ms. It stops by itself once any of those
     * conditions fails.
     */
    final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            Log.d("AbsMediaController", "run: ");
            long pos = setProgress();
            if (!mDragging && mShowing && mPlayer.isPlaying()) {
                postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };

    /**
     * Attached to the controller root, where a press while showing hides the controls. Returning
     * true consumes every touch on the root, so none reaches views beneath it.
     */
    private final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mShowing) {
                    hide();
                }
            }
            return true;
        }
    };

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            doPauseResume();
            show(sDefaultTimeout);
        }
    };

    /**
     * Seek bar positions are read as per-mille of the duration, matching the 0–1000 value that
     * setProgress reports.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controls up during a drag, and the tick is removed so
            // it does not move the thumb under the finger.
            show(3600000);

            mDragging = true;
            removeCallbacks(mShowProgress);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Long math avoids int overflow in duration times progress; with duration 120000 ms
            // and progress 250 this seeks to 30000 ms and shows "00:30".
            long newposition = ((long) mPlayer.getDuration() * progress) / 1000L;
            mPlayer.seekTo((int) newposition);
            onCurrentTimeChanged(stringForTime(newposition));
        }

        @Instrumented
        public void onStopTrackingTouch(SeekBar bar) {
            VdsAgent.onStopTrackingTouch(this, bar);
            // The drag flag is cleared before setProgress, which returns early while dragging.
            mDragging = false;
            setProgress();
            updatePausePlay();
            show(sDefaultTimeout);

            // Ensure that progress is properly updated in the future,
            // the call to show() does not guarantee this because it is a
            // no-op if we are already showing.
            post(mShowProgress);
        }
    };

    private final View.OnClickListener mRewListener = new View.OnClickListener() {
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Steps back 5 s; the result goes to seekTo without clamping, so it can be below zero.
            int pos = mPlayer.getCurrentPosition();
            pos -= 5000; // milliseconds
            mPlayer.seekTo(pos);
            setProgress();
            show(sDefaultTimeout);
        }
    };

    private final View.OnClickListener mFfwdListener = new View.OnClickListener() {
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Steps forward 15 s; likewise passed to seekTo without clamping to the duration.
            int pos = mPlayer.getCurrentPosition();
            pos += 15000; // milliseconds
            mPlayer.seekTo(pos);
            setProgress();
            show(sDefaultTimeout);
        }
    };

    public AbsMediaController(Context context) {
        super(context);
        init();
    }

    public AbsMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AbsMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor; the Formatter writes into mFormatBuilder, which stringForTime
     * clears before each use.
     */
    private void init() {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * Stores the anchor and builds the controller view only on the first call, while mRoot is
     * null; later calls just swap the anchor. Existing children are removed first so the inflated
     * view fills the frame alone.
     */
    @Override
    public void setAnchorView(View view) {
        Log.d("MediaController", "setAnchorView: mAnchor=" + mAnchor + ", mRoot=" + mRoot + ", mShowing=" + mShowing + ",  mPlayer=" + mPlayer);
        mAnchor = view;

        if (mRoot == null) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            removeAllViews();
            View v = makeControllerView();
            v.setOnTouchListener(mTouchListener);
            addView(v, frameParams);
        }
    }

    /**
     * Order matters: the onCreateView result is stored in mRoot before onViewCreated so subclasses
     * can look up their child views, and the base listeners are handed over last, once those views
     * exist.
     */
    protected final View makeControllerView() {
        mRoot = onCreateView(LayoutInflater.from(getContext()), AbsMediaController.this);
        onViewCreated(mRoot);

        setPauseListener(mPauseListener);
        setProgressSeekListener(mSeekListener);
        setRewListener(mRewListener);
        setFfwdListener(mFfwdListener);
        return mRoot;
    }

    /**
     * 播放、停止按钮
     */
    protected abstract void setPauseListener(View.OnClickListener onClickListener);

    /**
     * 进度条拖动监听
     */
    protected abstract void setProgressSeekListener(SeekBar.OnSeekBarChangeListener mSeekListener);

    /**
     * 快退时间监听
     */
    protected abstract void setRewListener(View.OnClickListener onClickListener);

    /**
     * 快进时间监听
     */
    protected abstract void setFfwdListener(View.OnClickListener onClickListener);

    /**
     * 显示时处理
     */
    protected abstract void onShow();

    /**
     * 隐藏时处理
     */
    protected abstract void onHide();

    /**
     * 更新已播放时间
     * 例：2:36 或 1:21:36
     *
     * @param currentTime 已播放时间
     */
    protected abstract void onCurrentTimeChanged(String currentTime);

    /**
     * 更新时长
     * 例：2:36 或 1:21:36
     *
     * @param durationTime 时长
     */
    protected abstract void onDurationTimeChanged(String durationTime);

    /**
     * 更新进度
     */
    protected abstract void onProgressChanged(long position, int bufferPercentage);

    @Override
    public final void show() {
        show(sDefaultTimeout);
    }

    /**
     * A timeout of 0 keeps the controls shown until hide() is called; any other value replaces the
     * single pending fade-out. The tick is posted on every call, and the listener and onShow run
     * even when the controls were already showing.
     */
    @Override
    public final void show(long timeout) {
        Log.d("MediaController", "show: mAnchor=" + mAnchor + ", mRoot=" + mRoot + ", mShowing=" + mShowing + ",  mPlayer=" + mPlayer);
        if (!mShowing && mAnchor != null && mRoot != null) {
            setProgress();
            mShowing = true;
            mRoot.setVisibility(VISIBLE);
        }
        updatePausePlay();

        // cause the progress bar to be updated even if mShowing
        // was already true.  This happens, for example, if we're
        // paused with the progress bar showing the user hits play.
        post(mShowProgress);

        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }

        if (mediaControllerListener != null) {
            mediaControllerListener.onShow();
        }

        onShow();

    }

    /**
     * 更新播放状态
     */
    protected abstract void updatePausePlay();

    @Override
    public final boolean isShowing() {
        return mShowing;
    }

    /**
     * Does nothing, not even notifying listeners, until both the anchor and the root exist. When
     * already hidden it still calls the listener and onHide.
     */
    @Override
    public void hide() {
        Log.d("MediaController", "hide: mAnchor=" + mAnchor + ", mRoot=" + mRoot + ", mShowing=" + mShowing);
        if (mAnchor == null || mRoot == null) {
            return;
        }

        if (mShowing) {
            try {
                removeCallbacks(mShowProgress);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            mShowing = false;
            mRoot.setVisibility(GONE);
        }
        if (mediaControllerListener != null) {
            mediaControllerListener.onHide();
        }

        onHide();
    }


    /**
     * Formats milliseconds as H:MM:SS from one hour up, else MM:SS; 3725000 ms gives 1:02:05 and
     * 156000 ms gives 02:36. The shared builder must be reset first because the Formatter appends
     * to it.
     */
    final String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Pushes position, buffer and time text to the subclass and returns the playback position in
     * ms, or 0 when no player is set or a drag is in progress on a built view. Position 30000 of
     * 120000 ms gives 250, and a 40% buffer is scaled by ten to 400 so both share the 0–1000
     * range. A zero duration yields 0 instead of dividing by zero.
     */
    final long setProgress() {
        Log.d("MediaController", "setProgress: mAnchor=" + mAnchor + ", mRoot=" + mRoot + ", mShowing=" + mShowing + ",  mPlayer=" + mPlayer);
        if (mPlayer == null || (mDragging && mRoot != null)) {
            return 0;
        }

        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();

        long pos = duration != 0L ? (int) (1000L * position / duration) : 0;

        onProgressChanged(pos, mPlayer.getBufferPercentage() * 10);
        onCurrentTimeChanged(stringForTime(position));
        onDurationTimeChanged(stringForTime(duration));

        return position;
    }

    /**
     * Touches on the frame itself: a press shows with no timeout, a release starts the default
     * timeout, and a cancelled gesture hides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                show(0); // show until hide is called
                break;
            case MotionEvent.ACTION_UP:
                show(sDefaultTimeout); // start timeout
                break;
            case MotionEvent.ACTION_CANCEL:
                hide();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    /**
     * Routes media keys to the player and consumes them; uniqueDown ignores repeats and key-up
     * events so each press acts once. Volume, mute and camera keys go to normal dispatch without
     * showing the controls, back and menu hide, and any other key shows the controls and then
     * dispatches normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;

        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(sDefaultTimeout);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !mPlayer.isPlaying()) {
                mPlayer.start();
                updatePausePlay();
                show(sDefaultTimeout);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
                show(sDefaultTimeout);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // don't show the controls for volume adjustment
            handled = super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
        } else {
            show(sDefaultTimeout);
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }


    /**
     * Toggles playback from the player's current state, then lets the subclass refresh its
     * play/pause widget.
     */
    final void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    public void setMediaControllerListener(MediaControllerListener mediaControllerListener) {
        this.mediaControllerListener = mediaControllerListener;
    }


    /**
     * @param container 为AbsMediaController，在该参数的LayoutParams初始化为布局xml最外面的View的LayoutParams
     */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * 在控制器view初始化后调用
     */
    protected abstract void onViewCreated(View controllerView);

    public interface MediaControllerListener {
        void onShow();

        void onHide();
    }

}
