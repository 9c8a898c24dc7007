/*
 * Plays one video and handles its likes, sharing, saving of watch progress, and purchase.
 * initParam resolves a video id from the launch intent and builds the presenter. initView binds
 * the views and asks the presenter to load. The presenter answers through the IVideoView
 * callbacks, where setContentUI stores currentEntity and builds the media controller that later
 * steps cast and use. Purchase goes from a first confirm dialog through a balance check and order
 * creation to payment by balance, either without a password or through a password popup. A
 * successful payment posts an EventBus message that this activity also receives to refresh its
 * balance.
 */
package com.norrivia.live.ui.chcmu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.http.ResultResponse;
import com.norrivia.live.R;
import com.norrivia.live.api.AccountDao;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.BalanceEntity;
import com.norrivia.live.entity.DoctorIdEntity;
import com.norrivia.live.entity.HealthyVideoItemEntity;
import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoOrderInfo;
import com.norrivia.live.entity.VideoWithPosition;
import com.norrivia.live.ui.BaseLiveActivity;
import com.norrivia.live.ui.buy.ConfirmDialog;
import com.norrivia.live.ui.buy.ConfirmFirstDialog;
import com.norrivia.live.ui.chcmu.adapter.VideoPagerAdapter;
import com.norrivia.live.ui.chcmu.presenter.IVideoPresenter;
import com.norrivia.live.ui.chcmu.presenter.ImplVideoPresenter;
import com.norrivia.live.ui.chcmu.service.VideoWatchSaveService;
import com.norrivia.live.ui.chcmu.view.IVideoView;
import com.norrivia.live.widget.balance.MyWalletRechargeActivity;
import com.norrivia.live.widget.balance.PWSetupActivity;
import com.norrivia.live.widget.balance.adapter.LJSuccessMessage;
import com.norrivia.live.widget.balance.adapter.ProgressMessage;
import com.norrivia.live.widget.balance.passwordtextview.SelectPopupWindow;
import com.norrivia.live.widget.video.IMediaController;
import com.norrivia.live.widget.video.IVideoPlayer;
import com.norrivia.live.widget.video.IjkVideoView;
import com.norrivia.live.widget.video.SimpleMediaController;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.util.ImageUrlTools;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseLiveActivity implements View.OnClickListener, VideoProfileFragment.VideoProfileDataProvider, IVideoView, SelectPopupWindow.OnPopWindowClickListener {
    /**
     * Intent extra keys read in initParam; when several id sources are present, a later one
     * overrides an earlier one.
     */
    public static final String PARAM_VIDEO_WITH_POSITION = "videoWithPosition";
    public static final String PARAM_VIDEO_WITH_HEALTHY_POS = "videoWithHealthy";
    /**
     * Request code shared by gotoPayActivity and onActivityResult, so only the payment screen's
     * result triggers a reload.
     */
    public static final int REQ_PAY_VIDEO_ORDER = 2477;//支付课程

    RelativeLayout mFloatLayout;
    private VideoWithPosition mVideoWithPosition = null;
    private HealthyVideoItemEntity mVideoHealthyEntity = null;
    private IMediaController mMediaController;
    private VideoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View mThumbsUpView;
    private IjkVideoView mVideoView;
    private View mVideoViewContainer;
    private IVideoPresenter presenter;
    private TextView tvDetail, tvTitle, tvDianzan, tvBofang;
    private View tvBuyView;
    private TextView tvBuyBtn;
    private TextView tvSeeAgainBtn;
    private SelectPopupWindow menuWindow;
    /**
     * Width-to-height ratio of the video area; on a 1080 px wide screen the height becomes
     * (int)(1080 / 1.7778) = 607.
     */
    private static float whRate = 16 / 9f;
    /**
     * Portrait height of the video area, computed in initView and reported to the controller
     * through getVerticalHeight.
     */
    int vHeight;
    View topView;
    /**
     * Latest wallet balance; it stays null until the first getBalance answer, and showBuyToast
     * checks it to decide whether to fetch first.
     */
    BalanceEntity balanceEntity;
    /**
     * Order created by gotoPayVideoByBalance and read by payWithBananceByPwd for its order id, so
     * payment has to follow order creation.
     */
    VideoOrderInfo videoOrderInfo;
    /**
     * Detail last passed to setContentUI; the seek, progress, thumbs, purchase and save handlers
     * read it and depend on it being set.
     */
    VideoDetailEntity currentEntity;

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.w("********播放进度:::", String.valueOf(progress));
            // Treats progress as parts per thousand of videotime: with videotime 600000 and
            // progress 255, playProgress is 153000 and 153 is sent.
            int playProgress = Integer.parseInt(currentEntity.getVideotime()) * progress / 1000;
            Log.w("********播放进度***:::", String.valueOf(playProgress));
            // Saves only when the quotient by 1000 is not a multiple of 10, so progress 250 (value
            // 150) is skipped, and never when videotime is -1. The trailing true flag marks these
            // saves, while saveProgress passes false.
            if (playProgress / 1000 % 10 > 0) {
                if (Integer.parseInt(currentEntity.getVideotime()) != -1) {
                    startService(VideoWatchSaveService.getIntent(getApplicationContext(), currentEntity.getVideoid(), playProgress / 1000, Integer.parseInt(currentEntity.getVideotime()) / 1000, true));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Gives the media controller the host activity, the sized top container, its portrait height
     * and the floating overlay layout.
     */
    IMediaController.IContainerProvider mMediaControllerProvider = new IMediaController.IContainerProvider() {
        @Override
        public Activity getContext() {
            return VideoActivity.this;
        }

        @Override
        public View getVideoContainer() {
            return topView;
        }

        @Override
        public int getVerticalHeight() {
            return vHeight;
        }

        @Override
        public View getExtraView() {
            return mFloatLayout;
        }
    };

    /**
     * Starts this screen with only the "videoid" extra, which is the lowest-priority id source in
     * initParam.
     */
    public static void startActivityWithVideoId(Context context, String videoId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("videoid", videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroy, and it lets the ProgressMessage and
        // LJSuccessMessage subscribers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_video, null);
    }

    @Override
    protected void initParam() {
        // The id is resolved in this order: the "videoid" extra, then a VideoWithPosition's id,
        // then a HealthyVideoItemEntity's videoid, then the "videoid" query parameter of a VIEW
        // deep link. Each later source that is found replaces the earlier value.
        String videoId = null;
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("videoid");
            intent.getStringExtra("appid");
            mVideoWithPosition = intent.getParcelableExtra(PARAM_VIDEO_WITH_POSITION);
            if (mVideoWithPosition != null) {
                videoId = String.valueOf(mVideoWithPosition.getId());
            }
            mVideoHealthyEntity = intent.getParcelableExtra(PARAM_VIDEO_WITH_HEALTHY_POS);
            if (mVideoHealthyEntity != null) {
                videoId = String.valueOf(mVideoHealthyEntity.getVideoid());
            }
        }
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("android.intent.action.VIEW")) {
            Uri uri = getIntent().getData();
            videoId = uri.getQueryParameter("videoid");
            uri.getQueryParameter("appid");
        }
        // The presenter must exist before initView, which reads its video id for the pager
        // adapter.
        presenter = new ImplVideoPresenter(this, videoId, "3");
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.tv_video_title);
        tvDianzan = (TextView) findViewById(R.id.tv_dianzan_count);
        tvBofang = (TextView) findViewById(R.id.tv_bofang_count);

        mThumbsUpView = findViewById(R.id.iv_video_thumbs_up);
        mThumbsUpView.setOnClickListener(this);
        mThumbsUpView.setSelected(false);

        findViewById(R.id.iv_video_share).setOnClickListener(this);

        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), presenter.getVideoId());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        mFloatLayout = (RelativeLayout) findViewById(R.id.float_rl_root);
        int width = getResources().getDisplayMetrics().widthPixels;
        vHeight = (int) (width / whRate);
        topView = findViewById(R.id.top_view);
        // Applies the computed 16:9 height to the top container, so the player area is sized
        // before any content loads.
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = vHeight;
        topView.setLayoutParams(layoutParams);

        mVideoViewContainer = findViewById(R.id.videoViewContainer);
        mVideoView = (IjkVideoView) findViewById(R.id.videoView);

        findViewById(R.id.float_ib_back).setOnClickListener(this);
        findViewById(R.id.float_ib_share).setOnClickListener(this);

        tvDetail = (TextView) findViewById(R.id.tv_video_detail);

        tvBuyView = findViewById(R.id.buy_view);
        // The buy panel starts hidden; showBuyView and seeVideoFromBegin swap it with the video
        // container.
        tvBuyView.setVisibility(View.GONE);
        tvBuyBtn = (TextView) findViewById(R.id.buy_btn);
        tvBuyBtn.setOnClickListener(this);
        tvSeeAgainBtn = (TextView) findViewById(R.id.see_again_btn);
        tvSeeAgainBtn.setOnClickListener(this);

        // Loading starts only after all views are bound, because the answer arrives in
        // setContentUI and writes to them. The balance is prefetched with isBuy false, so it is
        // only stored.
        presenter.loadData();
        getUserBalance(false);

    }

    /**
     * Fetches the wallet balance into balanceEntity. With isBuy true it continues straight into
     * the payment confirm dialog, which is how showBuyToast proceeds when no balance was cached.
     * On error only the base observer's handling runs, so no dialog opens.
     */
    void getUserBalance(final boolean isBuy) {
        addSubscription(VideoDao.getBalance()
                .subscribe(new ResonseObserver<BalanceEntity>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BalanceEntity entity) {
                        balanceEntity = entity;
                        if (isBuy) {
                            gotoSureDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    @Override
    public void showToast(String text) {
        ToastUtils.makeTextOnceShow(this, text);
    }


    @Override
    public void setThumbsUpViewSelected(boolean oldStatus, boolean increaseNumber) {
        mThumbsUpView.setSelected(!oldStatus);
        if (increaseNumber) {
            String existThumbsUp = currentEntity.getIsFantastic();
            boolean oldIsExistThumbsUp = "1".equals(existThumbsUp);
            int oldThumbsUp = Integer.valueOf(currentEntity.getFantastic());
            int newThumbsUp = oldIsExistThumbsUp ? oldThumbsUp : (oldThumbsUp + 1);
            int oldCount = oldIsExistThumbsUp ? (oldThumbsUp - 1) : (oldThumbsUp);
            if (!oldStatus) {//from normal to toggle
                ImageView imageView = (ImageView) findViewById(R.id.iv_thumbs);
                Animation animation = imageView.getAnimation();
                // The animation is created once. Later toggles to liked reuse the stored
                // animation.
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.anim_thumbs_up);
                    imageView.setAnimation(animation);
                }
                tvDianzan.setText(String.valueOf(newThumbsUp));
                animation.start();
            } else {//from toggle to normal
                tvDianzan.setText(String.valueOf(oldCount));
            }
            // Re-derives the selection from the text just written, so selection and count stay
            // paired.
            int currentCount = Integer.parseInt((String) tvDianzan.getText());
            if (currentCount == newThumbsUp) {
                mThumbsUpView.setSelected(true);
            } else if (currentCount == oldCount) {
                mThumbsUpView.setSelected(false);
            }
        }

    }

    @Override
    public void toggleThumbsUpView() {
        // Passes the current selection as the old state and asks for the count to change too.
        setThumbsUpViewSelected(mThumbsUpView.isSelected(), true);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a later press saves progress and closes.
        if (mMediaController != null
                && mMediaController.isFullScreen()) {
            mMediaController.setFullScreen(false);
        } else {
            saveProgress();
            finish();
        }
    }

    private void saveProgress() {
        // nothing to save before the video data has been loaded
        if (mMediaController == null || currentEntity == null) {
            return;
        }
        IVideoPlayer videoPlayer = mMediaController.getVideoPlayer();
        // Skips the save when videotime is empty or -1. The player position and the total are both
        // divided by 1000, and false marks this as the save made on leaving.
        if (!TextUtils.isEmpty(currentEntity.getVideotime()) && Integer.parseInt(currentEntity.getVideotime()) != -1) {
            startService(VideoWatchSaveService.getIntent(getApplicationContext(), currentEntity.getVideoid(), Integer.parseInt(String.valueOf(videoPlayer.getCurrentPosition())) / 1000, Integer.parseInt(currentEntity.getVideotime()) / 1000, false));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProgressEventBus(ProgressMessage progressMessage) {
        // Applies the same position rule as the seek bar listener, fed by ProgressMessage events
        // on the main thread. The product is formed in long before dividing: progress 501 with
        // videotime 3600000 gives 1803600, sent as 1803.
        int progress = progressMessage.getProgress();
        Log.w("********播放进度:::", String.valueOf(progress));
        int playProgress = (int) ((long) progress * Integer.parseInt(currentEntity.getVideotime()) / 1000);
        Log.w("********播放进度***:::", String.valueOf(playProgress));
        if (playProgress / 1000 % 10 > 0) {
            if (Integer.parseInt(currentEntity.getVideotime()) != -1) {
                startService(VideoWatchSaveService.getIntent(getApplicationContext(), currentEntity.getVideoid(), playProgress / 1000, Integer.parseInt(currentEntity.getVideotime()) / 1000, true));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(LJSuccessMessage ljSuccessMessage) {
        // Refreshes balanceEntity after a success message, including the one payWithBananceByPwd
        // posts from this activity, so a later purchase sees the updated balance.
        if (ljSuccessMessage.getIsSuccess()) {
            addSubscription(VideoDao.getBalance()
                    .subscribe(new ResonseObserver<BalanceEntity>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(BalanceEntity entity) {
                            balanceEntity = entity;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    @Override
    protected void onPause() {
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, then unregisters from EventBus to match the registration
        // in onCreate.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private int getStatusBarHeight() {
        // Reads the platform's status bar height resource and returns 0 when that resource id is
        // not found.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // Retry repeats the presenter's load, so setContentUI runs again with the new detail.
        presenter.loadData();
    }

    @Override
    public void setContentUI(VideoDetailEntity entity) {
        // A null entity is ignored and leaves the earlier state. The controller is set up first
        // because the pay flags below call it. Passing the negated liked flag with false selects
        // the thumbs view exactly when isFantastic is "1" and leaves the count untouched.
        if (entity != null) {
            currentEntity = entity;
            setMediaController(entity);
            setThumbsUpViewSelected(!"1".equals(entity.getIsFantastic()), false);
            tvDianzan.setText(entity.getFantastic());
            tvBofang.setText(entity.getWatchnum());
            tvTitle.setText(entity.getVideoname());
            pagerAdapter.getVideoProfileFragment(viewPager).setData(entity);
            pagerAdapter.getVideoFaqFragment(viewPager).setCanLeaveMessage(canLeaveMessage());

            // An ispay of "1" marks the controller as pay-gated. Otherwise the controller is
            // unlocked and the viewing expiry is shown when present.
            if (currentEntity.getIspay().equals("1")) {
                mMediaController.setPay(true);
            } else {
                if (!TextUtils.isEmpty(currentEntity.getEndTime()))
                    tvDetail.setText("观看有效期至:" + currentEntity.getEndTime());
                mMediaController.setPay(false);
            }
        }
    }

    private boolean canLeaveMessage() {
        // Messages are allowed when the presenter reports no payment; seeVideoFromBegin also
        // enables them after a purchase or replay.
        return !presenter.isPay();
    }


    private void setMediaController(VideoDetailEntity entity) {
        if (entity != null) {
            // The controller is built once, on the first detail, so that entity fixes its url
            // type. Later reloads reuse it and only refresh the end time and cover.
            if (mMediaController == null) {
                // 2: several urls, 1: single url
                int urlType = "1".equals(entity.getHasUrls()) ? 2 : 1;
                mMediaController = new SimpleMediaController(VideoActivity.this, urlType);
                mMediaController.setContainerProvider(mMediaControllerProvider);
                mMediaController.setPay(false);
                mVideoView.setMediaController(mMediaController);
                SimpleMediaController simpleMediaController = (SimpleMediaController) mMediaController;
            }
            SimpleMediaController simpleMediaController = (SimpleMediaController) mMediaController;

            // Only single-url controllers get an end time, and an empty videotime gives 0.
            if (simpleMediaController.getUrlType() == 1) {
                //设定视频长度
                if (!TextUtils.isEmpty(entity.getVideotime())) {
                    mMediaController.setEndTime(Integer.parseInt(entity.getVideotime()));
                } else {
                    mMediaController.setEndTime(0L);
                }
            }


            if (!TextUtils.isEmpty(entity.getCoverimgurl()) && mMediaController != null) {
                mMediaController.setPreviewImageUrl(entity.getCoverimgurl());
            } else {
                mMediaController.setPreviewImageUrl("");
            }

            // The controller's free-label click comes back to onClick, which opens the purchase
            // dialog.
            simpleMediaController.mBottomFreeLabel.setOnClickListener(this);
        }
    }

    public void showBuyView() {
        // Replaces the player area with the buy panel; seeVideoFromBegin reverses this.
        mVideoViewContainer.setVisibility(View.GONE);
        tvBuyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The floating back button reuses onBackPressed, so full-screen
        // exit and progress saving apply, and the free label and buy button both start the
        // purchase flow.
        int id = v.getId();
        if (id == R.id.float_ib_back) {
            onBackPressed();
        } else if (id == R.id.iv_video_thumbs_up) {
            presenter.requestThumbsUp();
        } else if (id == R.id.float_ib_share) {
            presenter.obtainShareInfo();
        } else if (id == R.id.video_detail_btn_pay) {
            presenter.createOrder();
        } else if (id == R.id.media_controller_bottom_free_label) {
            //优惠
            showBuyToast();
        } else if (id == R.id.buy_btn) {
            showBuyToast();
        } else if (id == R.id.see_again_btn) {
            seeVideoFromBegin(false);
        }

    }

    void seeVideoFromBegin(boolean isBuyed) {
        // Restores the player area and restarts through seeAgain. isBuyed true, passed after a
        // successful payment, also clears the controller's pay gate; the replay button passes
        // false and leaves the gate as it is. Leaving messages is enabled either way.
        mVideoViewContainer.setVisibility(View.VISIBLE);
        tvBuyView.setVisibility(View.GONE);
        SimpleMediaController simpleMediaController = (SimpleMediaController) mMediaController;
        if (isBuyed) {
            simpleMediaController.setPay(false);
        }
        simpleMediaController.seeAgain();
        pagerAdapter.getVideoFaqFragment(viewPager).setCanLeaveMessage(true);
    }

    private void showBuyToast() {
        // First purchase dialog, showing price and validity. Confirming opens the balance confirm
        // dialog at once if a balance is cached, and otherwise fetches the balance with isBuy true
        // so the dialog opens when it arrives.
        final ConfirmFirstDialog dialog = new ConfirmFirstDialog(this, "",
                currentEntity.getPrice() + "元", "观看有效期至:" + currentEntity.getDuration());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setClicklistener(new ConfirmFirstDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                dialog.dismiss();
                if (null != balanceEntity) {   //去支付页面
                    gotoSureDialog();
                } else {   //未获取到余额
                    getUserBalance(true);
                }
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }

        });
    }

    void gotoSureDialog() {
        // Second dialog, showing name, price and balance. Confirm starts order creation and
        // payment; the detail action opens the recharge screen when rechargeAble is true and the
        // password setup screen otherwise.
        final ConfirmDialog dialog = new ConfirmDialog(this, currentEntity.getVideoname(), currentEntity.getPrice(), balanceEntity);//传递余额
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                dialog.dismiss();
                gotoPayVideoByBalance();
            }

            @Override
            public void doDetail(boolean rechargeAble) {
                dialog.dismiss();
                if (rechargeAble) {
                    Intent intent = new Intent(VideoActivity.this, MyWalletRechargeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VideoActivity.this, PWSetupActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }

        });
    }

    void gotoPayVideoByBalance() {
        showLoadingView();
        // Creates the order first, and its result is kept in the field that payWithBananceByPwd
        // reads for the order id.
        addSubscription(VideoDao.prepareSignUpVideoV1_1(currentEntity.getVideoid())
                .subscribe(new ResonseObserver<VideoOrderInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(VideoOrderInfo videoOrderInfo) {
                        hideLoadingView();
                        VideoActivity.this.videoOrderInfo = videoOrderInfo;

                        // When the balance flags password-free payment as "1" and the price is at
                        // most 200, pays with an empty password and needPop false; otherwise the
                        // popup collects a password. With the flag set, a price of 199.5 skips the
                        // popup and 200.5 does not.
                        if (balanceEntity.getIsSecretFree().equals("1") && Float.parseFloat(currentEntity.getPrice()) <= 200.0f) {
                            payWithBananceByPwd("", false);//进入小额免密
                        } else {
                            popPasswordInputView();//弹出输入支付密码框
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                        com.norrivia.live.util.ToastUtils.makeTextOnceShow(VideoActivity.this, e.toString());
                    }
                }));
    }

    void payWithBananceByPwd(String pwd, final boolean needPop) {
        showLoadingView();
        // Pays the stored order from balance. Result code "000" counts as success: it shows a
        // toast, reopens the player with the pay gate cleared, and posts LJSuccessMessage(true) to
        // every subscriber. Any other code, or an error, shows a message and reopens the password
        // popup only when needPop is true, so the password-free path never prompts.
        addSubscription(AccountDao.payWithBalance(videoOrderInfo.getOrderid(), currentEntity.getVideoid(), pwd)
                .subscribe(new ResonseObserver<ResultResponse<EmptyEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResultResponse<EmptyEntity> resultResponse) {
                        hideLoadingView();
                        if ("000".equals(resultResponse.code)) {
                            ToastUtils.makeTextOnceShow(VideoActivity.this, "购买成功!");
                            seeVideoFromBegin(true);
                            EventBus.getDefault().post(new LJSuccessMessage(true));
                        } else {
                            com.norrivia.live.util.ToastUtils.makeTextOnceShow(VideoActivity.this, "支付密码错误,请重新输入");
                            if (needPop)
                                popPasswordInputView();//弹出输入支付密码框
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                        com.norrivia.live.util.ToastUtils.makeTextOnceShow(VideoActivity.this, e.toString());
                        if (needPop)
                            popPasswordInputView();//弹出输入支付密码框
                    }
                }));
    }

    void popPasswordInputView() {
        // Builds a new popup on each call and stores it in menuWindow.
        menuWindow = new SelectPopupWindow(VideoActivity.this, this);
        Rect outRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);//获取视窗大小
        int screenHeight = getWindow().getDecorView().getHeight();//获取屏幕高度
        int titleBarHeight = outRect.bottom;
        // The bottom offset is the decor height minus the visible frame's bottom: with a 1920 px
        // decor and a visible frame ending at 1776, the popup is raised by 144 px.
        menuWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, screenHeight - titleBarHeight);
    }

    @Override
    public void onPopWindowClickListener(String content, boolean success) {
        // Only a successful entry pays, with needPop true, so a wrong password brings the popup
        // back.
        if (success)
            payWithBananceByPwd(content, true);
    }

    //    密码框右边忘记密码按钮回调
    @Override
    public void forgetPWClick() {
        Intent intent = new Intent(VideoActivity.this, PWSetupActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result first so its callbacks complete. Only RESULT_OK under
        // REQ_PAY_VIDEO_ORDER reloads the detail and returns the launching VideoWithPosition to
        // the caller.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (REQ_PAY_VIDEO_ORDER == requestCode) {
                //若支付成功,
                presenter.loadData();
                Intent intent = new Intent();
                intent.putExtra(PARAM_VIDEO_WITH_POSITION, mVideoWithPosition);
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    public void showShareBoard(String title, String description, String shareUrl, String imageUrl) {
        // A null url or image becomes an empty string before use, and a space is appended to the
        // title and description.
        shareUrl = shareUrl != null ? shareUrl : "";
        imageUrl = imageUrl != null ? imageUrl : "";
        UMImage image = new UMImage(this, ImageUrlTools.getMiniImageUrlRect(imageUrl));
        CustomShareBoard customShareBoard = new CustomShareBoard(VideoActivity.this, title + " ", description + " ", image, shareUrl);
        View outView = this.getWindow().getDecorView();
        customShareBoard.showAtLocation(outView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setVideoPath(VideoDetailEntity entity) {
        // Relies on setContentUI having built the controller, whose url type picks the path. A
        // single url seeks to watchTime × 1000 before the path is set; a list is handed to the
        // controller. A missing url or empty list only shows a toast and logs.
        if (entity != null) {
            SimpleMediaController simpleMediaController = (SimpleMediaController) mMediaController;
            if (simpleMediaController.getUrlType() == 1) {
                if (entity.getVideourl() != null) {
                    mVideoView.seekTo(entity.getWatchTime() * 1000l);
                    mVideoView.setVideoPathAndPlay(entity.getVideourl());
                } else {
                    showToast("url地址不能为空");
                    LogDebug.e("url地址不能为空");
                }
            } else {
                if (entity.getUrls() == null || entity.getUrls().size() == 0) {
                    showToast("url地址不能为空");
                    LogDebug.e("url地址不能为空");
                } else {
                    simpleMediaController.setUrlsAndPlay(entity.getUrls());
                }
            }
        }
    }

    @Override
    public void startVideo() {
        mVideoView.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait puts the floating overlay at the top; any other orientation moves it below the
        // status bar.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFloatLayout.setY(0);
        } else {
            mFloatLayout.setY(getStatusBarHeight());
        }
    }

    @Override
    public void gotoDoctorInfoActivity(VideoDetailEntity currentEntity) {
        // Does nothing for null; otherwise copies both doctor ids and hands them to the delegate.
        if (currentEntity != null) {
            DoctorIdEntity doctorIdEntity = new DoctorIdEntity();
            doctorIdEntity.setDoctorId(currentEntity.getDoctorid());
            doctorIdEntity.setDoctorUserId(currentEntity.getDoctoruserid());
            LiveDelegate.getDelegate().startDoctorActivity(this, doctorIdEntity);
        }
    }

    @Override
    public VideoDetailEntity getVideoData() {
        // Answers from the presenter's entity rather than from currentEntity.
        return presenter.getVideoDetailEntity();
    }

    @Override
    public void gotoPayActivity(VideoOrderInfo videoOrderInfo, String videoId) {
        // A null order opens nothing.
        if (videoOrderInfo != null) {

            // Opens the payment screen through a deep link with scheme "norrivia" and order_type "2".
            // Its result returns to onActivityResult under REQ_PAY_VIDEO_ORDER.
            Uri uri = new Uri.Builder()
                    .scheme("norrivia")
                    .authority("orderpayment")
                    .appendQueryParameter("rid", videoOrderInfo.getOrderid())
                    .appendQueryParameter("video_id", videoId)
                    .appendQueryParameter("order_type", "2")
                    .build();
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(intent, REQ_PAY_VIDEO_ORDER);
        }
    }

}
