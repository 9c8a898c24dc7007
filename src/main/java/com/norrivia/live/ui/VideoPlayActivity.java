/*
 * Plays one video and shows its details, its doctor box, pay state and a message list under the
 * player. initParam takes the video id, an optional app id and a caller type (FROM_PT or FROM_DT)
 * from the extras, a parcel or a view link. initView sizes the player, wires the media controller
 * and requests the details. The request's result is kept in mVideoDetailEntity and a handler
 * message then runs refreshContentUI on the main thread, which sets the pay state and end time and
 * rebuilds the message fragment and its header. That entity is also read by the click handlers,
 * orientation changes and the back result.
 */
package com.norrivia.live.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.CreateFaq;
import com.norrivia.live.entity.DoctorIdEntity;
import com.norrivia.live.entity.HealthyVideoItemEntity;
import com.norrivia.live.entity.SaveMessage;
import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoShareEntity;
import com.norrivia.live.entity.VideoWithPosition;
import com.norrivia.live.ui.base.LiveFaqFragment;
import com.norrivia.live.widget.ReplyDialogFragment;
import com.norrivia.live.widget.video.IMediaController;
import com.norrivia.live.widget.video.IjkVideoView;
import com.norrivia.live.widget.video.SimpleMediaController;
import com.torbevio.im.utils.LogUtil;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.image.AsyncCircleImageView;
import com.peldenia.utils.StringUtils2;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.util.ImageUrlTools;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayActivity extends BaseLiveActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; on RESULT_OK the returned message total replaces
     * the count text and the message list reloads.
     */
    private static final int REQUEST_CREATE_FAQ = 201;
    /**
     * Only message the handler acts on; posting it runs refreshContentUI on the thread that
     * created the handler.
     */
    private static final int MSG_WHAT_REFRESH_CONTENT_UI = 12;

    /**
     * Parcel from the launch intent; its id replaces the plain videoid extra, and it is sent back
     * as the result after request 2477 returns OK.
     */
    private VideoWithPosition mVideoWithPosition;

    public static final String PARAM_VIDEO_WITH_POSITION = "videoWithPosition";
    /**
     * Key for a healthy-video item, used both to read the launch extra and to return the updated
     * item on back press.
     */
    public static final String PARAM_VIDEO_WITH_HEALTHY_POS = "videoWithHealthy";

    /**
     * Caller type; initParam accepts only these two values, and FROM_PT alone shows the price
     * layout and the doctor box.
     */
    public static final int FROM_PT = 1;
    public static final int FROM_DT = 2;

    public static final String ARG_USER_ID = "doctorUserId";

    /**
     * Width over height of the player box; for a 1080 px wide screen, 1080 / 1.777… = 607.5,
     * stored as 607 px by the int cast.
     */
    private static float whRate = 16f / 9; // 宽:高 = 16:9

    private LinearLayout llInput;
    private TextView tvPrice;
    private Button btnPay;
    private TextView tvVideoTitle;
    private TextView tvWatchNum;
    TextView tvMsgCount;

    private View payLayout;

    String videoId;
    /**
     * May be overwritten with null from the extras; both requests reset it to "" before use.
     */
    private String appid = "";
    private int fromWhere;

    WebView webView;

    /**
     * Portrait height of the video container, also given to the controller as its vertical height.
     */
    int vHeight;
    View mVideoViewContainer;
    RelativeLayout mFloatLayout;
    private IMediaController mMediaController;
    IjkVideoView mVideoView;

    Handler mHandler;
    /**
     * Null until the first detail response arrives; obtainVideoDetail uses that null to tell a
     * first load from a reload.
     */
    VideoDetailEntity mVideoDetailEntity;

    /**
     * Replaced with a fresh instance each time refreshContentUI finds a video id.
     */
    LiveFaqFragment mLiveFaqFragment;
    /**
     * Item whose message count and watch count are updated and returned to the caller on back
     * press.
     */
    private HealthyVideoItemEntity mVideoHealthyEntity;

    /**
     * 根据videoid跳转
     */
    public static void startActivityWithVideoId(Context context, String videoId, int fromWhere) {
        // Keys written here are read back in initParam; fromWhere must be FROM_PT or FROM_DT, or
        // initParam throws.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoid", videoId);
        intent.putExtra("from_where", fromWhere);
        context.startActivity(intent);
    }

    /**
     * 根据视频对象跳转
     */
    public static Intent getStartIntentWithVideoId(Context context, VideoWithPosition position, int fromWhere) {
        // Builds the intent without starting it; initParam takes the video id from the parcel's
        // id.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(PARAM_VIDEO_WITH_POSITION, position);
        intent.putExtra("from_where", fromWhere);
        return intent;
    }

    /**
     * When this item is passed, back press writes the current counts into it and returns it as the
     * result.
     */
    public static Intent getStartIntentWithVideoId(Context context, HealthyVideoItemEntity position, int fromWhere) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(PARAM_VIDEO_WITH_HEALTHY_POS, position);
        intent.putExtra("from_where", fromWhere);
        return intent;
    }

    /**
     * 根据videoid和appid跳转
     */
    public static void startVideoPlayActivityWithAppIdAndId(Context context, String videoId, int fromWhere, String appid) {
        // The app id is sent with both the detail request and the share request.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoid", videoId);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("appid", appid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the base teardown; the null check covers a
        // view that was never set up.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
        super.onDestroy();
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_video_play, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Order matters: plain extras are read first, then each parcel overrides videoId, then a
        // view link overrides everything, and the caller type is checked last.
        Intent data = getIntent();
        if (data != null) {
            videoId = data.getStringExtra("videoid");
            fromWhere = data.getIntExtra("from_where", 0);
            appid = data.getStringExtra("appid");

            mVideoWithPosition = data.getParcelableExtra(PARAM_VIDEO_WITH_POSITION);
            if (mVideoWithPosition != null) {
                videoId = String.valueOf(mVideoWithPosition.getId());
            }
            // If both parcels are present the healthy item wins, since it is read last.
            mVideoHealthyEntity = data.getParcelableExtra(PARAM_VIDEO_WITH_HEALTHY_POS);
            if (mVideoHealthyEntity != null) {
                videoId = String.valueOf(mVideoHealthyEntity.getVideoid());
            }
        }
        // For a view link such as ?videoid=42&appid=x, videoId becomes "42" and appid "x"; the
        // caller type is derived from the app's own package name, and any other package keeps the
        // extra's value (0 when absent).
        if (!TextUtils.isEmpty(getIntent().getAction())) {
            if (getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = getIntent().getData();
                videoId = uri.getQueryParameter("videoid");
                appid = uri.getQueryParameter("appid");
                if (getPackageName().equals("com.peldenia.dt")) {
                    fromWhere = FROM_DT;
                }else if(getPackageName().equals("com.peldenia.pt")){
                    fromWhere = FROM_PT;
                }
            }
        }
        // A missing from_where extra leaves 0 here, so the activity fails before any view is
        // built.
        if (fromWhere != FROM_PT && fromWhere != FROM_DT) {
            throw new IllegalArgumentException("VideoPlayActivity FromType Not Pt or Dt");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        llInput = (LinearLayout) findViewById(R.id.live_faq_question_container);
        mFloatLayout = (RelativeLayout) findViewById(R.id.float_rl_root);
        payLayout = findViewById(R.id.video_detail_rl_pay);
        tvPrice = (TextView) findViewById(R.id.video_detail_tv_price);
        btnPay = (Button)findViewById(R.id.video_detail_btn_pay);

        // Container height follows the screen width at 16:9, e.g. 720 px wide gives 405 px.
        vHeight = (int) (getResources().getDisplayMetrics().widthPixels / whRate);

        mVideoViewContainer = findViewById(R.id.videoViewContainer);
        ViewGroup.LayoutParams lp = mVideoViewContainer.getLayoutParams();
        lp.height = vHeight;
        mVideoViewContainer.setLayoutParams(lp);

        mMediaController = new SimpleMediaController(this);
        // Through this provider the controller reaches the activity, the video container, the
        // portrait height and the floating top bar.
        mMediaController.setContainerProvider(new IMediaController.IContainerProvider() {
            @Override
            public Activity getContext() {
                return VideoPlayActivity.this;
            }

            @Override
            public View getVideoContainer() {
                return mVideoViewContainer;
            }

            @Override
            public int getVerticalHeight() {
                return vHeight;
            }

            @Override
            public View getExtraView() {
                return mFloatLayout;
            }
        });

        mVideoView = (IjkVideoView) findViewById(R.id.videoView);
        mVideoView.setMediaController(mMediaController);

        // The helper ignores views that findViewById did not find.
        setOnClickListener(llInput);
        setOnClickListener(findViewById(R.id.float_ib_back));
        setOnClickListener(findViewById(R.id.float_ib_share));

        // The handler must exist before the request starts, because onNext posts the refresh
        // message to it.
        initHandler();
        obtainVideoDetail();
    }

    private void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    private void initHandler() {
        // Created on the main thread in initView, so handleMessage and thus refreshContentUI run
        // on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WHAT_REFRESH_CONTENT_UI:
                        refreshContentUI();
                        break;
                }
            }
        };
    }

    private void initFAQFragment(String videoId) {
        // replace swaps out any fragment from an earlier refresh; commitAllowingStateLoss lets the
        // commit go through even after state was saved, such as when a reload finishes while the
        // activity is in the background.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mLiveFaqFragment = LiveFaqFragment.newInstance(videoId, 2);
        transaction.replace(R.id.replaceId, mLiveFaqFragment);
        transaction.commitAllowingStateLoss();
        // The commit is queued, so the message flag and header are set on the new instance right
        // after scheduling it.
        mLiveFaqFragment.setCanLeaveMessage(canLeaveMessage());
        mLiveFaqFragment.onAddHead(getHeadView());
    }

    private View getHeadView() {
        // Expects mVideoDetailEntity to be loaded; refreshContentUI calls this only after its null
        // check. Empty fields show as empty text, and a watch count of "120" shows as "播放:120次".
        View head = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_video_play, null);
        tvVideoTitle = (TextView) head.findViewById(R.id.video_paly_tv_title);
        tvWatchNum = (TextView) head.findViewById(R.id.video_paly_tv_count);
        tvMsgCount = (TextView) head.findViewById(R.id.live_detail_msg_count);
        initWebView(head);
        if (!TextUtils.isEmpty(mVideoDetailEntity.getVideoname())) {
            tvVideoTitle.setText(mVideoDetailEntity.getVideoname());
        } else {
            tvVideoTitle.setText("");
        }
        if (!TextUtils.isEmpty(mVideoDetailEntity.getWatchnum())) {
            tvWatchNum.setText(String.format("播放:%s次", mVideoDetailEntity.getWatchnum()));
        } else {
            tvWatchNum.setText("");
        }
        if (!TextUtils.isEmpty(mVideoDetailEntity.getTotal())) {
            tvMsgCount.setText(String.format("%s条", mVideoDetailEntity.getTotal()));
        } else {
            tvMsgCount.setText("");
        }
        if (webView != null) {
            // The description page is loaded into the header's web view set up just above.
            webView.loadUrl(mVideoDetailEntity.getDescurl());
        }
        // Doctor box is shown, filled and made clickable only for FROM_PT callers; its click opens
        // the doctor page.
        if (fromWhere == FROM_PT) {
            View doctorView = head.findViewById(R.id.live_detail_box_doctor_info);
            doctorView.setVisibility(View.VISIBLE);
            setOnClickListener(head.findViewById(R.id.box_doctor_detail));

            TextView tvDoctorName = (TextView) head.findViewById(R.id.live_detial_doctor_name);
            TextView tvDoctorTitle = (TextView) head.findViewById(R.id.live_detial_doctor_title);
            TextView tvDoctorHospital = (TextView) head.findViewById(R.id.live_detial_doctor_hospital);
            AsyncCircleImageView ivDoctorAvatar = (AsyncCircleImageView) head.findViewById(R.id.live_detail_iv_doctor_avatar);
            if (mVideoDetailEntity != null) {
                if (!TextUtils.isEmpty(mVideoDetailEntity.getPhoto())) {
                    ivDoctorAvatar.setImageUrl(mVideoDetailEntity.getPhoto());
                } else {
                    ivDoctorAvatar.setImageResource(R.drawable.default_doctor_portrait);
                }
                if (!TextUtils.isEmpty(mVideoDetailEntity.getDoctorname())) {
                    tvDoctorName.setText(mVideoDetailEntity.getDoctorname());
                } else {
                    tvDoctorName.setText("");
                }
                if (!TextUtils.isEmpty(mVideoDetailEntity.getDoctortitle())) {
                    tvDoctorTitle.setText(mVideoDetailEntity.getDoctortitle());
                } else {
                    tvDoctorTitle.setText("");
                }
                if (!TextUtils.isEmpty(mVideoDetailEntity.getHospitalname())) {
                    tvDoctorHospital.setText(mVideoDetailEntity.getHospitalname());
                } else {
                    tvDoctorHospital.setText("");
                }
            }
        }
        return head;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View head) {
        webView = (WebView) head.findViewById(R.id.video_play_webview);
        WebSettings webSettings = webView.getSettings();
        // Script and DOM storage are enabled for the description page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for ACTION_MOVE consumes drags so the web view does not scroll
                // itself; taps and other actions pass on.
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same web view instead of leaving the app; returning true
                // marks the navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a page load error, the page is replaced with empty data so the error page is
                // not shown in the header.
                if (request.isForMainFrame()) {
                    webView.loadData("","","");
                }
            }
        });
        WebView webview = webView;
        // Page dialogs never appear: alerts are confirmed, confirms and prompts are cancelled, so
        // scripts get false or null; returning true tells the web view the dialog was handled.
        WebChromeClient client = new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.e(TAG,"===>alert message: "+message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtil.e(TAG,"===>confirm message: "+message);
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtil.e(TAG,"===>prompt message: "+message);
                result.cancel();
                return true;
            }
        };
        if(!(webview instanceof WebView)) {
            webview.setWebChromeClient(client);
        } else {
            VdsAgent.setWebChromeClient(webview,client);
        }
        // Long presses are consumed, so no text selection or context menu opens on the
        // description.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // First back press only leaves full screen; the next one finishes with RESULT_OK, carrying
        // the healthy item when one was passed.
        if (mMediaController != null && mMediaController.isFullScreen()) {
            mMediaController.setFullScreen(false);
        } else {
            Intent intent = new Intent();
            if (mVideoHealthyEntity != null && tvMsgCount != null) {
                // The count text "12条" is stored as "12" by stripping the suffix.
                mVideoHealthyEntity.setMsgcount(tvMsgCount.getText().toString().replace("条",""));
                if (mVideoDetailEntity != null) {
                    mVideoHealthyEntity.setWatchnum(mVideoDetailEntity.getWatchnum());
                }
                intent.putExtra(PARAM_VIDEO_WITH_HEALTHY_POS, mVideoHealthyEntity);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused when the activity leaves the foreground.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        super.onPause();
    }

    /**
     * Looks up the platform's status bar dimension by name and returns 0 when it is not found;
     * used to push the floating bar down in landscape.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * True only once details are loaded and ispay is not "1"; any other value, null included,
     * allows messages.
     */
    private boolean canLeaveMessage() {
        return mVideoDetailEntity != null && !"1".equals(mVideoDetailEntity.getIspay());
    }

    /**
     * Called from initView, from the retry button and after request 2477 returns OK; the request
     * runs on the io scheduler and its callbacks on the main thread.
     */
    private void obtainVideoDetail() {
        if(TextUtils.isEmpty(videoId)) {
            LogDebug.e("====>videoId不能为空");
        }else {
            if(TextUtils.isEmpty(appid)){
                appid = "";
            }
            showLoadingView();
            addSubscription(VideoDao.getVideo(appid,videoId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResponseObserver<VideoDetailEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoadingView();
                    showErrorView();
                }

                @Override
                public void onNext(VideoDetailEntity videoDetailEntity) {
                    //如果 mVideoDetailEntity 为null，表示为第一次加载
                    boolean isFirstLoad = (mVideoDetailEntity == null);
                    mVideoDetailEntity = videoDetailEntity;
                    // The refresh is posted even for a null response; refreshContentUI then hides
                    // the input bar and stops.
                    mHandler.sendEmptyMessage(MSG_WHAT_REFRESH_CONTENT_UI);
                    if(videoDetailEntity == null || TextUtils.isEmpty(videoDetailEntity.getVideourl())) {
                        showErrorView();
                        ToastUtils.makeTextOnceShow(VideoPlayActivity.this,"url地址不能为空");
                        LogDebug.e("url地址不能为空");
                    }else {
                        //如若是第一次加载（或者是重试加载）
                        if (isFirstLoad) {
                            mVideoView.setVideoPathAndPlay(mVideoDetailEntity.getVideourl());
                        }else {
                            if (!"1".equals(videoDetailEntity.getIspay())) {
                                mVideoView.start();
                            }
                        }
                        hideErrorView();
                    }
                    hideLoadingView();
                }
            }));
        }
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        obtainVideoDetail();
    }

    /**
     * 分享视频
     */
    private void obtainShareInfo(){
        // An empty video id does nothing; a null response after loading hides the spinner without
        // opening the share board.
        if(!TextUtils.isEmpty(videoId)) {
            if(TextUtils.isEmpty(appid)){
                appid = "";
            }
            showLoadingView();
            addSubscription(VideoDao.getShareVideoInfo(appid,videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiResponseObserver<VideoShareEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingView();
                        }

                        @Override
                        public void onNext(VideoShareEntity entity) {
                            hideLoadingView();
                            if(entity != null) {
                                showShareBoard(entity.getTitle(),entity.getContent(),entity.getUrl(),entity.getPhoto());
                            }
                        }
                    }));
        }

    }

    /**
     * Runs only through the handler. For FROM_PT, ispay "1" flags the controller as paid and shows
     * the price layout, e.g. price "9.9" reads "¥ 9.9"; FROM_DT never shows it. A missing video
     * time sets the end time to 0.
     */
    final void refreshContentUI() {
        if (mVideoDetailEntity == null) {
            if (llInput.getVisibility() == View.VISIBLE){
                llInput.setVisibility(View.GONE);
            }
            return;
        }
        if (fromWhere == FROM_PT) {
            final boolean isPay = "1".equals(mVideoDetailEntity.getIspay());
            mMediaController.setPay(isPay);
            tvPrice.setText(String.format("¥ %s", mVideoDetailEntity.getPrice()));
            if(isPay) {
                payLayout.setVisibility(View.VISIBLE);
                setOnClickListener(btnPay);
            } else {
                payLayout.setVisibility(View.GONE);
            }
        }else if (fromWhere == FROM_DT) {
            mMediaController.setPay(false);
            payLayout.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mVideoDetailEntity.getVideotime())) {
            mMediaController.setEndTime(Integer.parseInt(mVideoDetailEntity.getVideotime()));
        } else {
            mMediaController.setEndTime(0L);
        }
        if (!TextUtils.isEmpty(mVideoDetailEntity.getCoverimgurl()) && mMediaController != null) {
            mMediaController.setPreviewImageUrl(mVideoDetailEntity.getCoverimgurl());
        }else {
            mMediaController.setPreviewImageUrl("");
        }
        // The message fragment and its header are rebuilt on every refresh that has a video id;
        // the input bar also needs canLeaveMessage.
        if (!TextUtils.isEmpty(mVideoDetailEntity.getVideoid())) {
            initFAQFragment(mVideoDetailEntity.getVideoid());
            if (llInput.getVisibility() != View.VISIBLE && canLeaveMessage()) {
                llInput.setVisibility(View.VISIBLE);
            }
        } else {
            if (llInput.getVisibility() == View.VISIBLE){
                llInput.setVisibility(View.GONE);
            }
        }
    }



    @Override
    @Instrumented
    public void onClick(View view) {
        // Click tracking runs first; the question row only opens the reply dialog once the loaded
        // details hold a video id.
        VdsAgent.onClick(this,view);
        int id = view.getId();
        if (id == R.id.float_ib_back) {
            onBackPressed();
        }else if (id == R.id.float_ib_share){
            obtainShareInfo();
        //提问
        } else if (id == R.id.live_faq_question_container  && !TextUtils.isEmpty(mVideoDetailEntity.getVideoid())){
            showReplyPopupWindow();
        } else if(id == R.id.box_doctor_detail) {
            gotoDoctorInfoActivity();
        }else if(id == R.id.video_detail_btn_pay) {
            gotoPay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets every activity result first, so its share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (REQUEST_CREATE_FAQ == requestCode){
                String total = data.getStringExtra(CreateFaqActivity.SAVE_MESSAGE_TOTAL);
                if (tvMsgCount != null) {
                    tvMsgCount.setText(total);
                }
                if (mLiveFaqFragment != null && mLiveFaqFragment.isAdded()) {
                    mLiveFaqFragment.onRefresh();
                }
            }if(requestCode == 2477){
                obtainVideoDetail();
                Intent intent =new Intent();
                intent.putExtra("videoWithPosition",mVideoWithPosition);
                setResult(RESULT_OK,intent);
            }
        }
    }

    /**
     * @param videoTitle 分享标题
     * @param videoContext 分享内容
     * @param videoUrl 视频链接
     * @param videoImgUrl 视频图片地址
     */
    final void showShareBoard(String videoTitle,String videoContext,String videoUrl,String videoImgUrl) {
        // Null link and image become "", and a space is appended to the title and content before
        // the board is built.
        if (null == videoUrl) videoUrl = "";
        if (null == videoImgUrl)    videoImgUrl = "";

        UMImage wxcard= new UMImage(this, ImageUrlTools.getMiniImageUrlRect(videoImgUrl));
        CustomShareBoard shareBoard = new CustomShareBoard(this, videoTitle + " ", videoContext + " ", wxcard, videoUrl);
        View contentView = getWindow().getDecorView();
        // The board is shown anchored to the bottom of the window's decor view.
        VdsAgent.showAtLocation(shareBoard,contentView, Gravity.BOTTOM, 0, 0);
    }

    private void gotoDoctorInfoActivity() {
        // The doctor's ids come from the loaded details; opening the page is left to the shared
        // delegate.
        DoctorIdEntity doctorIdEntity = new DoctorIdEntity();
        doctorIdEntity.setDoctorId(mVideoDetailEntity.getDoctorid());
        doctorIdEntity.setDoctorUserId(mVideoDetailEntity.getDoctoruserid());
        LiveDelegate.getDelegate().startDoctorActivity(this,doctorIdEntity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        boolean hasVideoId = (mVideoDetailEntity != null && !TextUtils.isEmpty(mVideoDetailEntity.getVideoid()));
        boolean isNeedPay = (mVideoDetailEntity != null && "1".equals(mVideoDetailEntity.getIspay()));
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            }
            if(hasVideoId && canLeaveMessage()) {
                llInput.setVisibility(View.VISIBLE);
            } else {
                llInput.setVisibility(View.GONE);
            }
            if(isNeedPay) {
                payLayout.setVisibility(View.VISIBLE);
            } else {
                payLayout.setVisibility(View.GONE);
            }
            findViewById(R.id.replaceId).setVisibility(View.VISIBLE);
            mFloatLayout.setY(0);
        } else {
            llInput.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            findViewById(R.id.replaceId).setVisibility(View.GONE);
            mFloatLayout.setY(getStatusBarHeight());
        }
    }



    private void showReplyPopupWindow() {
        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one reply dialog exists; its reply callback submits the text as a new message.
        ReplyDialogFragment dialogFragment = ReplyDialogFragment.newInstance(null,null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        if (!(dialogFragment instanceof DialogFragment)) {
            dialogFragment.show(ft, "dialogFragment");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialogFragment, ft, "dialogFragment");
        }
        dialogFragment.setReplyListener(new ReplyDialogFragment.ReplyListener() {
            @Override
            public void reply(String qid, String content) {
                createFaq(content);
            }
        });
    }

    /**
     * Blank text only shows a toast and sends nothing; the result is handled by the shared
     * observer below.
     */
    final void createFaq(String content) {
        if(StringUtils2.isBlank(content)) {
            ToastUtils.makeText(getApplicationContext(),"输入的内容不能为空!");
            return;
        }
        showLoadingView();
        addSubscription(VideoDao.saveMessage(new CreateFaq(mVideoDetailEntity.getVideoid(),content,null)).subscribe(resonseObserver));
    }

    /**
     * Shared by every message submit; on success a total of 5 shows as "5条" and the message list
     * reloads if its fragment is attached.
     */
    private ApiResponseObserver<SaveMessage> resonseObserver = new ApiResponseObserver<SaveMessage>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoadingView();
        }

        @Override
        public void onNext(SaveMessage saveMessage) {
            hideLoadingView();
            if (tvMsgCount != null) {
                tvMsgCount.setText(String.format("%s条", saveMessage.total));
            }
            if (mLiveFaqFragment != null && mLiveFaqFragment.isAdded()) {
                mLiveFaqFragment.onRefresh();
            }
        }
    };

    private void gotoPay() {
        // An order id is fetched first, then the pay page is opened with that order id and the
        // launch video id.
        if(TextUtils.isEmpty(mVideoDetailEntity.getVideoid())) {
            ToastUtils.makeTextOnceShow(this,"videoid不能为空");
        }else {
            showLoadingView();
            addSubscription(LiveDelegate.getDelegate().getOrderIdByVideoId(getApplicationContext(),mVideoDetailEntity.getVideoid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiResponseObserver<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingView();
                        }

                        @Override
                        public void onNext(String orderId) {

                            LiveDelegate.getDelegate().startPayActivityAsVideo(VideoPlayActivity.this,orderId,videoId);
                            hideLoadingView();
                        }
                    }));
        }
    }
}
