package com.norrivia.live.widget.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.R;
import com.norrivia.live.entity.VideoItem;
import com.norrivia.live.ui.chcmu.VideoActivity;
import com.norrivia.live.widget.balance.adapter.ProgressMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 自定义简单的播放控制View，实现了自己的联动逻辑
 * 视频播放器的控制View
 */

public class SimpleMediaController extends FrameLayout implements IMediaController {
    private static final String TAG = SimpleMediaController.class.getSimpleName();

    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int HANDLE_FREE_TIME = 3;
    private static final int mDefaultTimeout = 3000;
    private static final int mDefaultFreeTime = 180000;

    public static final int TYPE_NORMAL = 1;    //单个
    public static final int TYPE_MULTIPLE = 2;  //多个
    private int urlType;

    // 竖屏时，视频区域高度默认值
    private static final int mDefaultVerticalHeight = 300;

    private ImageView mPauseImage;
    private ImageView mFullScreenImage;
    private View mFullScreenView;
    public SeekBar mSeekBar;
    TextView mCurrentTimeText;
    private TextView mEndTimeText;
    private StringBuilder mFormatBuilder;
    View.OnClickListener mOnFirstStartClickListener;
    private Formatter mFormatter;
    private View mAnchor;
    private View mControllerLayout;
    private View mPauseView;
    private IContainerProvider containerProvider;

    private View mPreviewLayout;
    private SimpleDraweeView mPreviewImageView;
    private ImageView mPreviewStartView;
    private View mErrorView;
    private ProgressBar mLoadingView;
    private View mReplayView;
    private boolean controllerBarEnable;    //控制条是否可用（主要是在准备播放时不可用）
    private String previewImageUrl;

    private long endTime;// 结束时间
    private TextView mPreviewFreeLabel;// 顶部付费学习标签
    public TextView mBottomFreeLabel;// 底部付费学习标签
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).build();

    IVideoPlayer mPlayer;
    boolean isPay;// 是否是付费课程

    // 播放状态
    int currentState;
    boolean mDragging;
    boolean mShowing;

    private final View.OnClickListener firstStartClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnFirstStartClickListener != null) {
                mOnFirstStartClickListener.onClick(v);
            }
        }
    };

    Handler mHandler;

    private final View.OnClickListener pauseClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show();
        }
    };

    private final View.OnClickListener replayClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayer != null) {
                mPlayer.seekTo(0);
                mPlayer.start();
                currentState = 104;
                updateVideoState();
            }
        }
    };

    private final View.OnClickListener errorClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private final View.OnClickListener fullScreenClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFullScreen();
        }
    };

    /**
     * Progress is on a 0–1000 scale, not milliseconds. For a 600000 ms video, progress 250 maps to
     * 150000 ms ("02:30").
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // While dragging, the bar stays up for an hour and the one-second progress loop is
            // stopped. Otherwise the loop would move the thumb out from under the finger.
            show(3600000);
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        // The ProgressMessage is posted for every change, including ones made by setProgress. Only
        // user drags go on to seek.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            EventBus.getDefault().post(new ProgressMessage(progress));
            if (!fromuser)
                return;

            currentState = 104;
            updateVideoState();
            long newposition = (mPlayer.getDuration() * progress) / 1000L;
            // 付费课程拖动时间不能超过3分钟
            if (isPay && newposition > mDefaultFreeTime) {
                mPlayer.seekTo(mDefaultFreeTime);
            } else {
                mPlayer.seekTo((int) newposition);
            }
            if (mCurrentTimeText != null)
                mCurrentTimeText.setText(stringForTime(newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            setProgress();
            show();
            // This restarts the progress loop that onStartTrackingTouch stopped. mDragging must be
            // cleared first, or setProgress and the loop would do nothing.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    public SimpleMediaController(Context context) {
        super(context);
        init();
    }

    public SimpleMediaController(Context context, int urlType){
        super(context);
        // urlType must be assigned before init(), because initView reads it to decide whether to
        // build the list.
        this.urlType = urlType;
        init();
    }

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Constructors without a type leave urlType at 0, which becomes TYPE_NORMAL. Any value
        // other than TYPE_MULTIPLE is treated as TYPE_NORMAL.
        urlType = (urlType == TYPE_MULTIPLE ? TYPE_MULTIPLE : TYPE_NORMAL);
        initView();
        // The handler must exist before updateVideoState runs, because that method calls
        // mHandler.removeMessages.
        initHandler();
        this.currentState = 101;
        this.mFormatBuilder = new StringBuilder();
        this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
        this.updateVideoState();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.media_controller_layout,this,true);
        mPreviewLayout = v.findViewById(R.id.media_controller_preview_root);
        mPreviewImageView = (SimpleDraweeView) v.findViewById(R.id.media_controller_pre_image);
        mPreviewStartView = (ImageView) v.findViewById(R.id.media_controller_pre_start);
        mPreviewFreeLabel = (TextView) v.findViewById(R.id.media_controller_pre_free_label);
        mLoadingView = (ProgressBar) v.findViewById(R.id.media_controller_pb_loading);
        mReplayView = v.findViewById(R.id.media_controller_btn_replay);
        mErrorView = v.findViewById(R.id.media_controller_error);
        mControllerLayout = v.findViewById(R.id.media_controller_rl_root);
        mPauseView = v.findViewById(R.id.media_controller_layout_pause);
        mFullScreenView = v.findViewById(R.id.media_controller_layout_fullscreen);

        mPauseImage = (ImageView) v.findViewById(R.id.media_controller_ib_pause);
        mFullScreenImage = (ImageView) v.findViewById(R.id.media_controller_ib_fullscreen);
        mSeekBar = (SeekBar) v.findViewById(R.id.media_controller_seekbar);
        mCurrentTimeText = (TextView) v.findViewById(R.id.media_controller_tv_currtime);
        mEndTimeText = (TextView) v.findViewById(R.id.media_controller_tv_endtime);
        mBottomFreeLabel = (TextView) v.findViewById(R.id.media_controller_bottom_free_label);

        mPreviewStartView.setOnClickListener(this.firstStartClickLisener);
        mPauseView.setOnClickListener(this.pauseClickLisener);
        mReplayView.setOnClickListener(this.replayClickLisener);
        mErrorView.setOnClickListener(this.errorClickLisener);
        mFullScreenView.setOnClickListener(this.fullScreenClickLisener);
        this.mSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);

        // The list listeners and mAdapter are field initializers. Java runs these before the
        // constructor body, so they are ready when init() reaches this point.
        if(urlType == TYPE_MULTIPLE){
            mAdapter = new MediaControllerListAdapter(getContext());
            mListView = (ListView)v.findViewById(R.id.list_view);
            mListView.setOnItemClickListener(mItemListener);
            // The header takes list position 0 and the footer comes after the items. onItemClick
            // subtracts 1 to get the adapter index.
            mListView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_review_video_item_header,mListView,false));
            mListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_review_video_item_footer,mListView,false));
            mListView.setOnScrollListener(mOnScrollListener);
            mListView.setAdapter(mAdapter);
        }
    }

    private void initHandler(){
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SimpleMediaController.FADE_OUT:
                        SimpleMediaController.this.hide();
                        break;
                    case SimpleMediaController.SHOW_PROGRESS:
                        SimpleMediaController.this.setProgress();
                        // The loop reschedules itself every second only while the bar is visible,
                        // not being dragged and playing. mPlayer must be set before the bar is
                        // shown, because it is dereferenced here without a check.
                        if(!SimpleMediaController.this.mDragging
                                && SimpleMediaController.this.mShowing
                                && SimpleMediaController.this.mPlayer.isPlaying()) {
                            this.sendMessageDelayed(this.obtainMessage(SHOW_PROGRESS), 1000L);
                        }
                        break;
                    // This check runs every second for as long as isPay holds. Once the position
                    // passes 180000 ms during playback it pauses through doPauseResume, which also
                    // opens the buy view.
                    case HANDLE_FREE_TIME:
                        long currPosition = getProgress();
                        if(currPosition>mDefaultFreeTime&& SimpleMediaController.this.mPlayer !=null
                                && SimpleMediaController.this.mPlayer.isPlaying()){
                            SimpleMediaController.this.doPauseResume();
                        }
                        this.sendMessageDelayed(this.obtainMessage(HANDLE_FREE_TIME), 1000L);
                        break;
                }
            }
        };
    }

    public int getUrlType() {
        return urlType;
    }

    public void setAnchorView(View anchor) {
        // Setting the same anchor again does nothing, so the controller is not added to it twice.
        // The anchor must be a ViewGroup.
        if(anchor != this.mAnchor) {
            this.mAnchor = anchor;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup)anchor).addView(this, params);
        }
    }

    public void setMediaPlayer(IVideoPlayer player) {
        this.mPlayer = player;
        // The completion listener that advances to the next item is installed only for
        // TYPE_MULTIPLE.
        if(urlType == TYPE_MULTIPLE && this.mPlayer != null){
            this.mPlayer.setOnCompletionListener(this.onCompletionListener);
        }
        this.updatePausePlay();
    }

    public IVideoPlayer getVideoPlayer(){
        return this.mPlayer;
    }

    public void setContainerProvider(IContainerProvider containerProvider){
        this.containerProvider = containerProvider;
    }

    public void setVideoState(int state) {
        if(this.currentState != state) {
            this.currentState = state;
            this.updateVideoState();
        }
    }

    public void setPreviewImageUrl(String url) {
        previewImageUrl = url;
        // The preview image is shown only in state 101, so in any other state the new URL is just
        // stored.
        if(this.currentState==101){
            this.updateVideoState();
        }
    }

    public void setOnFirstStartClickListener(View.OnClickListener listener) {
        this.mOnFirstStartClickListener = listener;
    }

    public void setEndTime(long time){
        endTime = time;
        mEndTimeText.setText(stringForTime(time));
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
        updateFreePayState();
    }

    final void setProgress() {
        if(this.mPlayer != null && !this.mDragging) {
            long position = this.mPlayer.getCurrentPosition();
            long duration = this.mPlayer.getDuration();
            if(this.mSeekBar != null) {
                // With no known duration yet (0 or less), the thumb stays where it is, while the
                // time text still updates.
                if(duration > 0L) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    this.mSeekBar.setProgress((int) pos);
                }

                int percent = this.mPlayer.getBufferPercentage();
                // The buffer percentage is scaled to the 0–1000 bar. For example, 45% gives 450.
                this.mSeekBar.setSecondaryProgress(percent * 10);
            }

            if(this.mCurrentTimeText != null) {
                this.mCurrentTimeText.setText(this.stringForTime(position));
            }
        }
    }

    final long getProgress(){
        return mPlayer==null? 0 : mPlayer.getCurrentPosition();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.mPauseView.setEnabled(enabled);
        this.mPauseView.setClickable(enabled);
    }

    /**
     * Zero or a negative time shows "00:00". The hour field appears only from one hour up: 65000
     * ms gives "01:05", and 3725000 ms gives "1:02:05".
     */
    final String stringForTime(long timeMs) {
        if(timeMs<=0) return "00:00";

        long totalSeconds = timeMs / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        // The shared builder is emptied first. Otherwise Formatter would append to the previous
        // result.
        this.mFormatBuilder.setLength(0);
        return hours > 0L ? this.mFormatter.format("%d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}).toString() : this.mFormatter.format("%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}).toString();
    }

    final void doPauseResume() {
        if(mPlayer.isPlaying()) {
            mPlayer.pause();
            currentState = 105;
            // Requires containerProvider to be set and its getContext() to be a VideoActivity. Any
            // other activity fails the cast on every pause.
            VideoActivity currActivity = (VideoActivity)containerProvider.getContext();
            currActivity.showBuyView();
        } else {
            // Resuming a paid course past 180000 ms only shows a toast. The player is not started.
            if (isPay && getProgress() > mDefaultFreeTime) {
                showPayNotice();
            } else {
                mPlayer.start();
            }
            currentState = 104;
        }

        this.updatePausePlay();
        this.updateVideoState();
        // The icon is refreshed again after 100 ms, so that a change in isPlaying that the first
        // updatePausePlay did not see yet still reaches the button.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleMediaController.this.updatePausePlay();
            }
        },100);

    }

    final void updatePausePlay() {
        if(this.mPauseImage != null) {
            if(this.mPlayer != null && this.mPlayer.isPlaying()) {
                this.mPauseImage.setBackgroundResource(R.drawable.ic_video_pause);
            } else {
                this.mPauseImage.setBackgroundResource(R.drawable.ic_video_play);
            }
        }
    }

    final void updateVideoState() {
        //准备播放时控制条不可用
        controllerBarEnable = currentState != 101
                && currentState != 102;
        setEnabled(controllerBarEnable);

        // 如果是付费课程，需要处理免费时间
        if (isPay) {
            // The message is removed before it is sent, so that repeated calls to updateVideoState
            // (show calls it every time) keep a single free-time loop instead of stacking new
            // ones.
            mHandler.removeMessages(HANDLE_FREE_TIME);
            mHandler.sendEmptyMessage(HANDLE_FREE_TIME);
        } else {
            mHandler.removeMessages(HANDLE_FREE_TIME);
        }
        switch (currentState) {
            case 101:
                mPreviewLayout.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mReplayView.setVisibility(View.GONE);
                FrescoImageLoader.b(mPreviewImageView, previewImageUrl);
                updateFreePayState();
                break;
            case 102:
            case 106:
                mPreviewLayout.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mReplayView.setVisibility(View.GONE);
                break;
            case 103:
            case 104:
            case 105:
                mPreviewLayout.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mReplayView.setVisibility(View.GONE);
                break;
            case 107:
                mPreviewLayout.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mReplayView.setVisibility(View.VISIBLE);
                break;
            case 108:
                mPreviewLayout.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mReplayView.setVisibility(View.GONE);
                break;
        }
    }

    // 显示免费、付费标签
    private void updateFreePayState() {
        if (isPay) {
            mPreviewFreeLabel.setVisibility(View.VISIBLE);
            mBottomFreeLabel.setVisibility(View.VISIBLE);
        } else {
            mPreviewFreeLabel.setVisibility(View.GONE);
            mBottomFreeLabel.setVisibility(View.GONE);
        }
    }

    public void seeAgain(){
        if(mPlayer!=null){
            mPlayer.seekTo(0);
            mPlayer.start();
            currentState = 104;
            updateVideoState();
        }
    }

    public boolean isShowing() {
        return this.mShowing;
    }

    private void showPayNotice() {
        ToastUtils.makeTextOnceShow(getContext(), "付费观看全片");
    }

    // 显示播放控制条
    public void show() {
        show(mDefaultTimeout);
    }

    public void show(int timeout) {

        updateVideoState();

        //判断控制条是否可用，不可以的话直接返回
        if(!controllerBarEnable) {
            return ;
        }

        if(!this.mShowing && this.mAnchor != null) {
            this.setProgress();
            if(this.mPauseView != null) {
                this.mPauseView.requestFocus();
            }

            this.mControllerLayout.setVisibility(View.VISIBLE);

            this.mShowing = true;
        }
        this.updatePausePlay();
        this.mHandler.sendEmptyMessage(SHOW_PROGRESS);
        showStateBarAndNavigationBar(true);
        showExtraView(true);
        // A timeout of 0 schedules no new fade, which keeps the bar up for as long as a touch or
        // scroll lasts.
        if(timeout != 0) {
            this.mHandler.removeMessages(FADE_OUT);
            Message msg = this.mHandler.obtainMessage(FADE_OUT);
            this.mHandler.sendMessageDelayed(msg, timeout);
        }

    }


    public void hide() {
        // The system bars and the extra view are updated even when the bar is already hidden.
        showStateBarAndNavigationBar(false);
        showExtraView(false);
        if(this.mAnchor != null && this.mShowing) {
            this.mHandler.removeMessages(SHOW_PROGRESS);
            this.mControllerLayout.setVisibility(View.GONE);
            this.mShowing = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN shows the bar with no fade, ACTION_UP restarts the 3000 ms fade, and
                // ACTION_CANCEL hides it. Every touch is consumed.
                this.show(0);
                break;
            case MotionEvent.ACTION_UP:
                this.show(mDefaultTimeout);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.hide();
        }

        return true;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first down event of a press counts, so auto-repeat and key-up never toggle
        // playback twice.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        boolean handled = true;
        // These three key codes toggle playback through doPauseResume. That means the paid
        // free-time limit and the buy view apply to them as well.
        if(keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_SPACE) {
            if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if(uniqueDown && !this.mPlayer.isPlaying()) {
                    this.mPlayer.start();
                    this.updatePausePlay();
                    this.show(mDefaultTimeout);
                }

                handled = true;
            } else if(keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                // These codes go straight to the superclass without showing the bar.
                if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_CAMERA) {
                    // These two codes hide the bar on the first press. Every other key shows the
                    // bar and is passed on.
                    if(keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                        this.show(mDefaultTimeout);
                        handled = super.dispatchKeyEvent(event);
                    } else if(uniqueDown) {
                        this.hide();
                    }
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
            } else if(uniqueDown && this.mPlayer.isPlaying()) {
                this.mPlayer.pause();
                this.updatePausePlay();
                this.show(mDefaultTimeout);
            }
        } else {
            if(uniqueDown) {
                this.doPauseResume();
                this.show(mDefaultTimeout);
                if(this.mPauseView != null) {
                    this.mPauseView.requestFocus();
                }
            }

            handled = true;
        }

        return handled;
    }

    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            playNextUrl();
        }
    };

    final void toggleFullScreen(){
        // Full screen is not a stored flag. It is read from the current orientation, and any
        // orientation other than portrait counts as full screen.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            setFullScreen(true);
        } else{
            setFullScreen(false);
        }
    }

    public boolean isFullScreen(){
        return getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT;
    }

    public void setFullScreen(boolean fullScreen){
        // This is a no-op when the requested mode is already in effect or any provider piece is
        // missing.
        if(isFullScreen() != fullScreen
                && containerProvider!=null
                && containerProvider.getVideoContainer()!=null
                && containerProvider.getContext()!=null) {
            int navigationBarHeight = getNavigationBarHeight(getContext());
            if (fullScreen) {
                // The container's own LayoutParams are changed and set back, so that the new size
                // takes effect.
                ViewGroup.LayoutParams params = containerProvider.getVideoContainer().getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                containerProvider.getVideoContainer().setLayoutParams(params);
                containerProvider.getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                hide();
                boolean hasNavBar = hasNavBar(getContext());
                if (hasNavBar) {
                    //适配底部导航栏
                    setMargins(mControllerLayout, 0, 0, navigationBarHeight, 0);
                }

                if (containerProvider.getExtraView() != null) {
                    if (hasNavBar) {
                        //适配底部导航栏
                        setMargins(containerProvider.getExtraView(), 0, 0, navigationBarHeight, 0);
                    }
                    containerProvider.getExtraView().setVisibility(GONE);
                }
            } else {
                int verticalHeight = containerProvider.getVerticalHeight();
                // A vertical height of 0 from the provider falls back to 300 pixels.
                if(verticalHeight==0){
                    verticalHeight = mDefaultVerticalHeight;
                }
                ViewGroup.LayoutParams params = containerProvider.getVideoContainer().getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = verticalHeight;
                containerProvider.getVideoContainer().setLayoutParams(params);
                containerProvider.getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setMargins(mControllerLayout, 0, 0, 0, 0);

                if (containerProvider.getExtraView() != null) {
                    setMargins(containerProvider.getExtraView(), 0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Order: the platform config value first, then the qemu.hw.mainkeys override, where "1" forces
     * no bar and "0" forces one. Without the config resource, a device with no permanent menu key
     * is assumed to have a bar.
     */
    private static boolean hasNavBar(Context context)  {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if(resourceId != 0){
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        }else{
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }


    /**
     * Reads a hidden system property through reflection on API 19 and up. Any failure yields null,
     * which leaves the config value in hasNavBar unchanged.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    protected void onConfigurationChanged(Configuration configuration){
        super.onConfigurationChanged(configuration);
        if(configuration.orientation==Configuration.ORIENTATION_PORTRAIT) {
            showStateBarAndNavigationBar(true);
        } else{
            showStateBarAndNavigationBar(false);
        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
        }
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        int height = 0;
        // getIdentifier returns 0 when the resource is absent, and then the result is 0 and no
        // margin is added.
        if (resourceId > 0) {
            //获取NavigationBar的高度
            resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void showStateBarAndNavigationBar(boolean show){
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // System UI flags are applied only from Jelly Bean up, and only when an activity is
        // available.
        if(currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN && containerProvider != null && containerProvider.getContext() != null) {
            View decorView = containerProvider.getContext().getWindow().getDecorView();
            if(isFullScreen()){
                // This snippet shows the system bars. It does this by removing all the flags
                // except for the ones that make the content appear under the system bars.
                if(show) {
                    // The layout flags are kept while the bars are shown, so content stays laid
                    // out under them and does not jump when they hide again.
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                } else{
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            } else{
                // In portrait every flag is cleared, so the bars stay visible.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private void showExtraView(boolean show){
        if(containerProvider!=null && containerProvider.getExtraView()!=null){
            // In portrait the extra view is always visible. In landscape it follows the controller
            // bar.
            if(isFullScreen()){
                if(show){
                    containerProvider.getExtraView().setVisibility(View.VISIBLE);
                } else{
                    containerProvider.getExtraView().setVisibility(View.GONE);
                }
            } else{
                containerProvider.getExtraView().setVisibility(View.VISIBLE);
            }
        }
    }

/*-----------------------------多视频源列表相关的方法------------------------------------------*/
    MediaControllerListAdapter mAdapter;
    private ListView mListView;


    public void setUrlsAndPlay(List<VideoItem> urls) {
        if(urlType == TYPE_MULTIPLE && mAdapter != null){
            mAdapter.setData(urls);
        }
        playCurrentUrl();
    }

    public VideoItem getCurrentVideoItem(){
        if(urlType == TYPE_MULTIPLE && mAdapter != null){
            return mAdapter.getCurrentItem();
        }
        return null;
    }

    /**
     * Does nothing unless urlType is TYPE_MULTIPLE and the adapter exists.
     */
    public void playNextUrl() {
        if(urlType == TYPE_MULTIPLE && mAdapter != null) {
            mAdapter.nextPosition();
            playCurrentUrl();
        }
    }

    public void playCurrentUrl(){
        String url = null;
        if(urlType == TYPE_MULTIPLE && mAdapter != null && mPlayer != null) {
            VideoItem item = mAdapter.getCurrentItem();
            url = (item == null ? null : item.getStreamUrl());
            mPlayer.setVideoPathAndPlay(url);
        }

        VideoItem videoItem;
        // The end time is refreshed whenever an adapter exists. With no current item it shows
        // "00:00".
        if (mAdapter != null) {
            videoItem = mAdapter.getCurrentItem();
            String duration = videoItem==null? null : videoItem.getDuration();
            setEndTime(duration);
        }
    }


    /**
     * The duration is a count of seconds in text. A null or unparsable value gives 0, which
     * displays as "00:00". "90" becomes 90000 ms and displays as "01:30".
     */
    private void setEndTime(String duration){
        long seconds = 0;
        if (duration != null) {
            try {
                seconds = Long.parseLong(duration);
            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        }
        //该参数为毫秒
        setEndTime(seconds*1000);
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        // 滑动时控制条不消失
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.d("MediaController", "onScrollStateChanged: " + scrollState);
            // While the list scrolls, the bar stays up with no fade. When scrolling ends, the
            // default 3000 ms fade starts again.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                show(0);
            } else{
                show();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private AdapterView.OnItemClickListener mItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 0是最上面那个  不算在list里面
            if(position>0 && position<parent.getAdapter().getCount() - 1 && position-1 != mAdapter.getCurrentPosition()){
                mAdapter.setCurrentPosition(position - 1);
                playCurrentUrl();
            }
        }
    };
}
