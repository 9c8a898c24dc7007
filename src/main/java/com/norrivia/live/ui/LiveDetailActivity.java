/*
 * Shows one live session's details and, when opened for sign-up, lets the user register for it or
 * pay for it. initParam reads the live ID, start type and published flag, either from a deep-link
 * URI or from the extras that the static start helpers write. initView sizes the header, binds
 * views and sets up the WebView. It then either uses a LiveDetailEntity passed in the intent or
 * fetches one through LiveDao. Each path posts MSG_WHAT_REFRESH_CONTENT_UI, and refreshContentUI
 * fills the views and the sign-up bar from mLiveDetailEntity, the state that most methods share.
 * Sign-up fetches the details again, opens the live screen and returns a LiveWithPosition under
 * RESULT_KEY to the caller.
 */
package com.norrivia.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.exception.ResponseException;
import com.norrivia.live.R;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.DoctorIdEntity;
import com.norrivia.live.entity.Live;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.entity.LiveShareEntity;
import com.norrivia.live.entity.LiveWithPosition;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;
import com.torbevio.im.utils.LogUtil;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.image.AsyncCircleImageView;
import com.peldenia.utils.DateTimeUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.base.ResultHandler;
import dt.peldenia.com.basemodule.util.ImageUrlTools;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import java.text.SimpleDateFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播详情
 */
public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

    /**
     * Start type that shows the sign-up or pay bar; these values are also what a deep link's
     * numeric "type" query parameter is compared against.
     */
    private static final int START_TYPE_SIGN_UP = 1;
    public static final String ARG_USER_ID = "doctorUserId";
    /**
     * Default start type: details only, with the sign-up and pay bar hidden.
     */
    private static final int START_TYPE_LIVE_DETAIL = 2;
    /**
     * Intent extra key for the live ID; a deep link carries the ID in the "liveid" query parameter
     * instead.
     */
    private static final String LIVE_ID = "live_id";
    /**
     * Header container, resized in initView to full screen width at a 1.6:1 ratio.
     */
    private View mHeadView;
    /**
     * 医生头像控件
     */
    private AsyncCircleImageView ivAvatar;
    /**
     * 医生姓名控件
     */
    private TextView tvDoctorName;
    /**
     * 医生头衔控件
     */
    private TextView tvDoctorTitle;
    /**
     * 医院控件
     */
    private TextView tvHospital;
    /**
     * 直播标题控件
     */
    private TextView tvLiveTitle;
    /**
     * 直播图片控件
     */
    private NorriviaSimpleDraweeView ivBackgroud;
    /**
     * 直播详情webview控件
     */
    WebView webView;
    /**
     * 直播时间控件
     */
    private TextView tvLiveTime;
    /**
     * 直播效果图大小
     */
    private ResizeOptions options;
    /**
     * 直播报名人数控件
     */
    private TextView tvMemberCount;
    /**
     * 直播价格控件
     */
    private TextView tvPrice;
    /**
     * Intent extra key for a prebuilt LiveDetailEntity; when it is present, initView skips the
     * network fetch.
     */
    private static final String LIVE_ENTITY = "live_entity";
    /**
     * Intent extra key for the published flag; when it is absent, the screen counts as published.
     */
    private static final String PUBLISH = "publish";
    /**
     * Created in initHandler on the UI thread, so it must exist before initView or a network
     * callback posts the refresh message.
     */
    Handler mHandler;
    /**
     * 直播报名按钮
     */
    private Button btnSignUp;
    /**
     * 直播报名布局
     */
    private RelativeLayout rlPay;
    /**
     * Pay button inside rlPay; its click listener is set only while the paid sign-up bar is
     * visible.
     */
    private Button btnPay;
    /**
     * 是否测量了状态栏高度
     */
    boolean measured;
    /**
     * 启动方式
     */
    private int startType = START_TYPE_LIVE_DETAIL;
    /**
     * 直播ID
     */
    String liveId;
    /**
     * Value from LiveDelegate.getFrom(); 1 and 2 pick different header layouts in initFrom and
     * refreshContentUI, and other values bind none of them.
     */
    private int fromWhere;
    /**
     * 是否是已发布的直播
     */
    private boolean isPublish = true;
    /**
     * 直播实体
     */
    LiveDetailEntity mLiveDetailEntity;
    /**
     * The only message that mHandler handles; it runs refreshContentUI.
     */
    private static final int MSG_WHAT_REFRESH_CONTENT_UI = 12;

    /**
     * Intent extra key for the start type; it holds START_TYPE_SIGN_UP or START_TYPE_LIVE_DETAIL.
     */
    private static final String TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup happens in the initParam and initView overrides that the base class drives, so
        // nothing else is done here.
        super.onCreate(savedInstanceState);


    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        // Inflated without a parent, so the base class decides how the view is attached.
        return getLayoutInflater().inflate(R.layout.activity_live_detail, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Read before any view is bound, because initView and refreshContentUI branch on it.
        fromWhere = LiveDelegate.getDelegate().getFrom();
        // A data URI means the screen was opened from a deep link, so the values come from query
        // parameters rather than extras.
        Uri uri = getIntent().getData();
        if (uri != null) {
            liveId = uri.getQueryParameter("liveid");
            // For example, "status=6" gives isPublish false and hides the share button; any other
            // value, or none, leaves it visible.
            isPublish = !"6".equals(uri.getQueryParameter("status"));
            // A deep link without a numeric "type" query parameter opens the plain detail view.
            // Any "status" other than "6", including a missing one, counts as published.
            try {
                startType = Integer.valueOf(uri.getQueryParameter("type"));
            } catch (NumberFormatException e) {
                startType = START_TYPE_LIVE_DETAIL;
            }

        } else {
            // Without a URI, the values come from the extras that the static start helpers put in
            // the intent.
            startType = getIntent().getIntExtra(TYPE, START_TYPE_LIVE_DETAIL);
            liveId = getIntent().getStringExtra(LIVE_ID);
            isPublish = getIntent().getBooleanExtra(PUBLISH, true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A translucent status bar lets the layout draw under it; mGlobalLayoutListener later
        // moves the floating bar down to make up for this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run before anything posts MSG_WHAT_REFRESH_CONTENT_UI, which the code below can do.
        initHandler();
        // Binds tvLiveTitle and tvLiveTime, which refreshContentUI writes to, so it must run
        // before any refresh.
        initFrom();
        mHeadView = findViewById(R.id.live_detail_head_root);
        int width;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        // The height keeps a 1.6:1 ratio; for example, a 1080-pixel-wide screen gives a 1080x675
        // header, and the same size is used as the Fresco resize target.
        int height = (int) (dm.widthPixels / 1.6f);
        options = new ResizeOptions(width, height);
        ViewGroup.LayoutParams params = mHeadView.getLayoutParams();
        params.width = width;
        params.height = height;
        mHeadView.setLayoutParams(params);
        ivAvatar = (AsyncCircleImageView) findViewById(R.id.live_detail_iv_doctor_avatar);
        tvDoctorName = (TextView) findViewById(R.id.live_detial_doctor_name);
        tvDoctorTitle = (TextView) findViewById(R.id.live_detial_doctor_title);
        tvHospital = (TextView) findViewById(R.id.live_detial_doctor_hospital);
        ivBackgroud = (NorriviaSimpleDraweeView) findViewById(R.id.live_detail_iv_head_bg);
        tvMemberCount = (TextView) findViewById(R.id.live_detail_member_count);
        rlPay = (RelativeLayout) findViewById(R.id.live_detail_rl_pay);
        btnPay = (Button) findViewById(R.id.live_detail_btn_pay);
        btnSignUp = (Button) findViewById(R.id.live_detail_btn_sign_up);
        tvPrice = (TextView) findViewById(R.id.live_detail_tv_price);
        findViewById(R.id.float_ib_back).setOnClickListener(this);
        findViewById(R.id.live_detail_rl_member).setOnClickListener(this);
        // An unpublished live session gets no share button at all, so obtainShareInfo can only be
        // reached from a published one.
        if (!isPublish)
            findViewById(R.id.float_ib_share).setVisibility(View.GONE);
        else
            findViewById(R.id.float_ib_share).setOnClickListener(this);
        // The listener stays registered, but the measured flag makes its adjustment run only once.
        findViewById(R.id.float_rl_root).getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        initWebView();
        // A caller that already has the entity skips the fetch; a non-empty liveId from the intent
        // still overwrites the entity's own ID so later requests use it.
        mLiveDetailEntity = getIntent().getParcelableExtra(LIVE_ENTITY);
        if (mLiveDetailEntity != null) {
            if (!TextUtils.isEmpty(liveId)) {
                mLiveDetailEntity.setLiveid(liveId);
            }
            // Posted rather than called directly, so the refresh runs on a later turn of the main
            // loop, after initView has returned.
            mHandler.sendEmptyMessage(MSG_WHAT_REFRESH_CONTENT_UI);
        } else {
            //获取直播详情
            obtainLiveDetail();
        }
    }

    /**
     * Shows one of two header arrangements and binds the title and time views inside it. Only
     * value 1 shows the doctor box and makes it clickable.
     */
    private void initFrom() {
        if (fromWhere == 2) {
            tvLiveTitle = (TextView) findViewById(R.id.live_detail_tv_head_title);
            tvLiveTime = (TextView) findViewById(R.id.live_detail_tv_head_date);
            findViewById(R.id.live_detail_box_title_top).setVisibility(View.GONE);
            findViewById(R.id.live_detail_box_title).setVisibility(View.VISIBLE);
            findViewById(R.id.live_detail_box_doctor).setVisibility(View.GONE);
        } else if (fromWhere == 1) {
            tvLiveTitle = (TextView) findViewById(R.id.live_detail_tv_head_title_top);
            tvLiveTime = (TextView) findViewById(R.id.live_detail_tv_head_date_top);
            findViewById(R.id.live_detail_box_title_top).setVisibility(View.VISIBLE);
            findViewById(R.id.live_detail_box_title).setVisibility(View.GONE);
            findViewById(R.id.live_detail_box_doctor).setVisibility(View.VISIBLE);
            findViewById(R.id.box_doctor_detail).setOnClickListener(new OnDoctorClickListener());
        }
    }

    /**
     * Opens the doctor's page with the doctor ID and doctor user ID from the loaded entity, and
     * does nothing until an entity is loaded.
     */
    class OnDoctorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mLiveDetailEntity != null) {
                DoctorIdEntity entity = new DoctorIdEntity();
                entity.setDoctorId(mLiveDetailEntity.getDoctorid());
                entity.setDoctorUserId(mLiveDetailEntity.getUserid());
                LiveDelegate.getDelegate().startDoctorActivity(LiveDetailActivity.this, entity);
            }
        }
    }

    /**
     * 监听器，监听状态栏是否被测量完成
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Global layout fires on every layout pass, so the flag limits the offset to the first
            // pass; without it, the bar would move down again each time.
            if (!measured) {
                measured = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int[] xy = new int[2];
                    View view = findViewById(R.id.float_rl_root);
                    view.getLocationInWindow(xy);
                    // Moves the floating bar down by the status bar height so that it sits below
                    // the translucent status bar instead of under it.
                    view.setY(xy[1] + getStatusBarHeight());
                }
            }
        }
    };
    /**
     * 初始化WebView
     */
    private void initWebView() {
        // The description page needs JavaScript and DOM storage.
        webView = (WebView) findViewById(R.id.live_detail_content_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every move event stops the WebView from scrolling itself, while taps
                // still reach the page.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed page load blanks the page instead of showing the WebView's error page.
                if (request.isForMainFrame()) {
                    webView.loadData("", "", "");
                }
            }
        });
        // The page's JavaScript dialogs are only logged and never shown: alerts count as
        // confirmed, while confirms and prompts count as cancelled.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                LogUtil.e(TAG, "===>alert message: " + message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
                LogUtil.e(TAG, "===>confirm message: " + message);
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                LogUtil.e(TAG, "===>prompt message: " + message);
                result.cancel();
                return true;
            }
        });
        // Consuming the long press suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Uses the default constructor, which binds the Handler to the current thread's Looper;
        // initView calls this on the UI thread, so the refresh runs there.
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


    /**
     * 获取直播时间段
     */
    private String getLiveTimeRange() {
        // Returns an empty string when the entity or either time is missing, or when either time
        // is not a number; for example, a starttime of "abc" gives "".
        String result = "";
        if (mLiveDetailEntity != null && !TextUtils.isEmpty(mLiveDetailEntity.getStarttime())
                && !TextUtils.isEmpty(mLiveDetailEntity.getEndtime())) {
            long start = 0,
                    end = 0;
            try {
                start = Long.parseLong(mLiveDetailEntity.getStarttime());
                end = Long.parseLong(mLiveDetailEntity.getEndtime());
            } catch (NumberFormatException nfe) {
                return result;
            }
            result = DateTimeUtils.getFriendLiveTime(start, end);
        }
        return result;
    }

    /**
     * 提示用户报名成功
     */
    final void showSignUpSuccessToast() {
        // The start time is taken as epoch milliseconds and formatted as month, day and
        // hour:minute. A null title becomes empty, and without an entity a short fallback text is
        // shown instead.
        String toastTxt = "";
        if (mLiveDetailEntity != null) {
            String title = mLiveDetailEntity.getLivetitle();
            if (title == null)
                title = "";
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            String liveStart = "";
            String startTime = mLiveDetailEntity.getStarttime();
            if (!TextUtils.isEmpty(startTime)) {
                long startMiles = Long.parseLong(startTime);
                liveStart = sdf.format(startMiles) + "开讲";
            }
            toastTxt = String.format("您成功报名《%s》\n%s，请准时参加", title, liveStart);
        } else {
            toastTxt = "报名成功...";
        }
        ToastUtils.makeTextOnceShow(this, toastTxt);
    }

    /**
     * 获取直播详情
     */
    private void obtainLiveDetail() {
        // With no ID, the method only logs and returns, so no loading view is shown and no refresh
        // is posted.
        if (TextUtils.isEmpty(liveId)) {
            LogDebug.e("=======>liveId不能为空");
            return;
        }
        showLoadingView();
        addSubscription(LiveDao.getLiveDetail(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<LiveDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(LiveDetailEntity entity) {
                        // The fetched entity replaces the current one, and the ID from the intent
                        // or URI again takes precedence over the one the server returns.
                        mLiveDetailEntity = entity;
                        if (mLiveDetailEntity != null && !TextUtils.isEmpty(liveId))
                            mLiveDetailEntity.setLiveid(liveId);
                        mHandler.sendEmptyMessage(MSG_WHAT_REFRESH_CONTENT_UI);
                        hideLoadingView();
                    }
                }));
    }

    interface LiveDetailCallBack {
        void callback(LiveDetailEntity entity);
    }

    /**
     * Same request as obtainLiveDetail(), but the result goes to the callback on the main thread
     * and is not stored in mLiveDetailEntity. On error, the callback is never called.
     */
    final void obtainLiveDetail(String id, final LiveDetailCallBack back) {
        if (TextUtils.isEmpty(id)) {
            LogDebug.e("=======>liveId不能为空");
            return;
        }
        showLoadingView();
        addSubscription(LiveDao.getLiveDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<LiveDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(LiveDetailEntity entity) {
                        hideLoadingView();
                        back.callback(entity);
                    }
                }));
    }

    /**
     * 获取直播分享内容
     */
    private void obtainShareInfo() {
        // A missing ID does nothing; a null response hides the loading view without opening the
        // share board.
        if (TextUtils.isEmpty(liveId))
            return;
        showLoadingView();
        addSubscription(LiveDao.getShareLiveInfo(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<LiveShareEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(LiveShareEntity entity) {
                        hideLoadingView();
                        if (entity != null) {
                            showShareBoard(entity.getTitle(), entity.getContent(), entity.getUrl(), entity.getPhoto());
                        }
                    }
                }));
    }

    /**
     * 报名
     */
    private void signUp() {
        // Unlike the other requests, this one shows no loading view itself; the follow-up detail
        // fetch shows one.
        if (TextUtils.isEmpty(liveId)) {
            LogDebug.e("=======>liveId不能为空");
            ToastUtils.makeTextOnceShow(this, "liveId不能为空");
            return;
        }
        addSubscription(LiveDao.signUpLive(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<Live>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A server error carrying exactly this message counts as already signed
                        // up, so the user still gets the success toast and goes on to the live
                        // screen, but no result is set for the caller.
                        if (e instanceof ResponseException
                                && "您已经报名成功".equals(((ResponseException) e).getErrorMsg())) {
                            showSignUpSuccessToast();
                            obtainLiveDetail(liveId, new LiveDetailCallBack() {
                                @Override
                                public void callback(LiveDetailEntity entity) {
                                    LiveIntent.startLive(LiveDetailActivity.this, entity);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final Live live) {
                        showSignUpSuccessToast();
                        obtainLiveDetail(liveId, new LiveDetailCallBack() {
                            @Override
                            public void callback(LiveDetailEntity entity) {
                                LiveIntent.startLive(LiveDetailActivity.this, entity);
                                LiveWithPosition liveWithPosition = new LiveWithPosition(live);
                                // Uses the position that getStartIntentAsSignUp stored under
                                // "position", or -1 when the screen was started another way.
                                liveWithPosition.setPosition(getIntent().getIntExtra("position", -1));
                                // Stored under RESULT_KEY, the same key LiveDetailResultHandler
                                // reads, and set before finish so that the caller receives it.
                                Intent result = new Intent().putExtra(RESULT_KEY, liveWithPosition);
                                setResult(Activity.RESULT_OK, result);
                                finish();
                            }
                        });
                    }
                }));
    }

    /**
     * 报名，带有参加费用
     */
    private void signUpWithPay() {
        // The order lookup uses the entity's ID while the pay screen gets liveId; the two match
        // whenever liveId was non-empty, because initView and obtainLiveDetail copy it into the
        // entity.
        if (TextUtils.isEmpty(mLiveDetailEntity.getLiveid())) {
            ToastUtils.makeTextOnceShow(this, "liveid不能为空");
            return;
        }
        showLoadingView();
        addSubscription(LiveDelegate.getDelegate().getOrderIdByLiveId(getApplicationContext(), mLiveDetailEntity.getLiveid())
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
                        // The pay screen gets both the order ID from the lookup and the live ID.
                        LiveDelegate.getDelegate().startPayActivityAsLive(LiveDetailActivity.this, orderId, liveId);
                        hideLoadingView();
                    }
                }));
    }

    /**
     * 刷新报名
     */
    private void refreshSignUpUI() {
        // Only the sign-up start type can show a bar, and listeners are attached or removed
        // together with visibility so that hidden buttons ignore clicks. A start type other than 1
        // or 2, such as one from a deep link, matches no case and leaves the views as they were
        // laid out.
        switch (startType) {
            case START_TYPE_SIGN_UP:
                if (mLiveDetailEntity != null && !TextUtils.isEmpty(mLiveDetailEntity.getIspay())) {
                    String payTag = "1";
                    // An "ispay" value of "1" means a paid live session: the pay bar and price are
                    // shown and the free sign-up button is hidden; any other non-empty value shows
                    // only the free button.
                    if (payTag.equals(mLiveDetailEntity.getIspay())) {

                        rlPay.setVisibility(View.VISIBLE);
                        btnPay.setOnClickListener(this);
                        btnSignUp.setVisibility(View.GONE);
                        btnSignUp.setOnClickListener(null);
                        tvPrice.setText(mLiveDetailEntity.getPricename());
                        // A "status" of "4" keeps the pay bar visible but disables the button and
                        // changes its label.
                        if ("4".equals(mLiveDetailEntity.getStatus())){
                            btnPay.setEnabled(false);
                            btnPay.setText("课程已结束");
                        }else {
                            btnPay.setEnabled(true);
                            btnPay.setText("付费报名");
                        }
                    } else {

                        rlPay.setVisibility(View.GONE);
                        btnPay.setOnClickListener(null);
                        btnSignUp.setVisibility(View.VISIBLE);
                        btnSignUp.setOnClickListener(this);
                    }

                } else {

                    // With no entity, or no "ispay" value, neither button is offered.
                    rlPay.setVisibility(View.GONE);
                    btnPay.setOnClickListener(null);
                    btnSignUp.setVisibility(View.GONE);
                    btnSignUp.setOnClickListener(null);
                    tvPrice.setText("");
                    btnPay.setEnabled(false);
                }
                break;
            case START_TYPE_LIVE_DETAIL:
                rlPay.setVisibility(View.GONE);
                btnPay.setOnClickListener(null);
                btnSignUp.setVisibility(View.GONE);
                btnSignUp.setOnClickListener(null);
                tvPrice.setText("");
                btnPay.setEnabled(false);
                break;
        }
    }


    /**
     * 刷新内容UI
     */
    final void refreshContentUI() {
        // Runs on every MSG_WHAT_REFRESH_CONTENT_UI message and does nothing while no entity is
        // loaded. Missing text fields are cleared rather than left with old values.
        if (mLiveDetailEntity != null) {
            FrescoImageLoader.displayImage(ivBackgroud, mLiveDetailEntity.getCoverimg()
                    , options, options);
            if (!TextUtils.isEmpty(mLiveDetailEntity.getLivetitle())) {
                tvLiveTitle.setText(mLiveDetailEntity.getLivetitle());
            } else {
                tvLiveTitle.setText("");
            }
            if (!TextUtils.isEmpty(mLiveDetailEntity.getTimestr())) {
                tvLiveTime.setText(mLiveDetailEntity.getTimestr());
            } else {
                tvLiveTime.setText("");
            }
            if (!TextUtils.isEmpty(mLiveDetailEntity.getWillnum())) {
                tvMemberCount.setText(String.format("%s人", mLiveDetailEntity.getWillnum()));
            } else {
                tvMemberCount.setText("");
            }
            if (!TextUtils.isEmpty(mLiveDetailEntity.getDescurl())) {
                webView.loadUrl(mLiveDetailEntity.getDescurl());
            } else {
                // With no description URL, a blank page is loaded so that an earlier page does not
                // stay visible.
                webView.loadData("", "", "");
            }
            // The doctor views are filled only for the value that initFrom made visible.
            if (fromWhere == 1) {
                ivAvatar.setImageUrl(mLiveDetailEntity.getPhoto());
                if (!TextUtils.isEmpty(mLiveDetailEntity.getDoctorname())) {
                    tvDoctorName.setText(mLiveDetailEntity.getDoctorname());
                } else {
                    tvDoctorName.setText("");
                }
                if (!TextUtils.isEmpty(mLiveDetailEntity.getDoctortitle())) {
                    tvDoctorTitle.setText(mLiveDetailEntity.getDoctortitle());
                } else {
                    tvDoctorTitle.setText("");
                }
                if (!TextUtils.isEmpty(mLiveDetailEntity.getHospital())) {
                    tvHospital.setText(mLiveDetailEntity.getHospital());
                } else {
                    tvHospital.setText("");
                }
            }
            //refresh sign up
            refreshSignUpUI();
        }
    }

    /**
     * 分享
     */
    final void showShareBoard(String title, String content, String url, String photo) {
        // Null URL and photo become empty strings before they reach the share SDK; the photo
        // address is first passed through getMiniImageUrlRect.
        url = url == null ? "" : url;
        photo = photo == null ? "" : photo;
        UMImage image = new UMImage(this, ImageUrlTools.getMiniImageUrlRect(photo));
        CustomShareBoard shareBoard = new CustomShareBoard(this, title + " ", content + " ", image, url);
        View decorView = getWindow().getDecorView();
        // Anchored to the bottom of the window's decor view, so the board slides over the whole
        // screen.
        shareBoard.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 以直播详情的方式开启此界面
     *
     * @param context 上下文
     * @param liveId  直播ID
     */
    public static void startActivityAsLiveDetail(Context context, String liveId) {
        // Opens the screen with the sign-up bar hidden; the details are fetched by ID.
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(TYPE, START_TYPE_LIVE_DETAIL);
        intent.putExtra(LIVE_ID, liveId);
        context.startActivity(intent);
    }

    /**
     * 以直播详情的方式开启此界面
     *
     * @param context 上下文
     * @param liveId  直播ID
     */
    public static void startActivityAsLiveDetail(Context context, String liveId, boolean isPublish) {
        // Passing false for isPublish hides the share button.
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(TYPE, START_TYPE_LIVE_DETAIL);
        intent.putExtra(PUBLISH, isPublish);
        intent.putExtra(LIVE_ID, liveId);
        context.startActivity(intent);
    }

    public static void startActivityAsLiveDetail(Context context, String liveId, LiveDetailEntity liveDetailEntity) {
        // Passing the entity lets the screen show it at once, with no network fetch.
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(TYPE, START_TYPE_LIVE_DETAIL);
        intent.putExtra(LIVE_ID, liveId);
        intent.putExtra(LIVE_ENTITY, liveDetailEntity);
        context.startActivity(intent);
    }

    /**
     * 以报名的方式开启此界面
     *
     * @param context 上下文
     * @param liveId  直播ID
     */
    public static void startActivityAsSignUp(Context context, String liveId) {
        // Opens the screen with the sign-up or pay bar, based on the fetched entity's "ispay"
        // value.
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(TYPE, START_TYPE_SIGN_UP);
        intent.putExtra(LIVE_ID, liveId);
        context.startActivity(intent);
    }

    /**
     * Same as above, but with the entity passed in the intent so no fetch is needed.
     */
    public static void startActivityAsSignUp(Context context, String liveId, LiveDetailEntity liveDetailEntity) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(TYPE, START_TYPE_SIGN_UP);
        intent.putExtra(LIVE_ID, liveId);
        intent.putExtra(LIVE_ENTITY, liveDetailEntity);
        context.startActivity(intent);
    }

    /**
     * Key of the list position that is echoed back in the sign-up result.
     */
    private static final String LIVE_POSITION = "position";

    /**
     * Returns the intent without starting it, so the caller can start it for a result; the numeric
     * ID is stored as a string because that is the type initParam reads.
     */
    public static Intent getStartIntentAsSignUp(Context context, LiveWithPosition livePosition, LiveDetailEntity liveDetailEntity) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(LIVE_ID, String.valueOf(livePosition.getId()));
        intent.putExtra(TYPE, START_TYPE_SIGN_UP);
        intent.putExtra(LIVE_POSITION, livePosition.getPosition());
        intent.putExtra(LIVE_ENTITY, liveDetailEntity);
        return intent;
    }

    /**
     * 获取状态栏高度
     */
    final int getStatusBarHeight() {
        // Looks up the platform's status bar dimension by name, and returns 0 when the resource is
        // not found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Dispatches on view ID; the sign-up and pay buttons reach this method only while
        // refreshSignUpUI has them attached.
        int id = v.getId();
        if (id == R.id.float_ib_back) {
            finish();
        } else if (id == R.id.float_ib_share) {
            obtainShareInfo();
        } else if (id == R.id.live_detail_rl_member) {
            LiveMemberActivity.startActivitAsLook(this, liveId);
        } else if (id == R.id.live_detail_btn_sign_up) {
            signUp();
        } else if (id == R.id.live_detail_btn_pay) {
            signUpWithPay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that it gets the callbacks from share targets.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 2377 closes this screen as well.
        if (requestCode == 2377 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Reads the LiveWithPosition that signUp returns; getKey must stay equal to the key signUp
     * stores it under.
     */
    public static class LiveDetailResultHandler extends ResultHandler<LiveWithPosition> {

        public LiveDetailResultHandler(int code) {
            super(code);
        }

        @Override
        protected String getKey() {
            return RESULT_KEY;
        }
    }

    /**
     * Key under which signUp's result intent carries the LiveWithPosition.
     */
    public static final String RESULT_KEY = "result";
}
