package com.peldenia.chcmu.pages.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.app.RxBus;
import com.norrivia.live.api.LiveDao;
import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.api.UnreadMessageHelper;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.utils.NetworkUtils;
import com.peldenia.chcmu.widgets.BadgeView;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.peldenia.chcmu.widgets.banner.BannerAdapter;
import com.peldenia.chcmu.widgets.banner.BannerView;

import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.FileCacheUtils;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class NewHomeFragment extends BaseDtFragment implements View.OnClickListener {

    private static final double ASPECT_RATIO = 2.4;  //宽高比
    public static final float BANNER_RATIO = 2.4F;
    
    public static final int REQUEST_CODE_MESSAGE = 3001;
    public static final int REQUEST_CODE_LIVE = 7979;
    private static final int REQUEST_CODE_AUTHORIZE = 8999;

    public static final String TEAM_LIST_KEY = "TEAM_LIST";
    private static final String UNION_CONFIG_KEY = "CONFIG_UNION";

    private static final String IS_FIRST_OPEN_KEY = "is_first_open";

    private static final  int MSG_TEAM_OK = 200;
    private static  final  int MSG_TEAM_EMPTY = 201;
    private static final  int MSG_SERVICE_OK = 300;
    private static final  int MSG_SERVICE_EMPTY = 301;
    private static final  int MSG_ADVISORY_OK = 400;
    private static final  int MSG_ADVISORY_EMPTY = 401;
    private static final  int MSG_GUIDANCE_OK = 500;
    private static final  int MSG_GUIDANCE_EMPTY = 501;
    private static final  int MSG_TOOL_OK = 600;
    private static final  int MSG_TOOL_EMPTY = 601;
    private static final  int MSG_ERROR = 502;

    private final Gson gson = new Gson();

    private OnSeeMoreClickedListener seeMoreListener;

    boolean online = false;
    boolean pendingOnline = false;
    /**
     * 头像
     */
    private CustomImageView avatarView;
    /**
     * 医生姓名
     */
    private TextView nameView;
    /**
     * 状态
     */
    private TextView statusTextView;
    /**
     * 轮播
     */
    BannerView bannerView;
    int bannerWidth, bannerHeight;
    boolean bannerSized;
    private List<NewsListEntity> newsList;
    /**
     * 上线接单按钮
     */
    private TextView onlineButton;

    private Handler.Callback handlerCallback = new HomeMessageHandler(this);

    private HttpResponseHandler newsResponseHandler = new NewsListResponseHandler(this);

    BadgeView badgeConsult;
    BadgeView badgeDoctorTeam;
    BadgeView badgeTeamConsult;
    private BadgeView badgeDefault;
    BadgeView badgeQuickResponse;
    @Deprecated
    private BadgeView badgeLegacy;
    BadgeView badgeDhzx;
    BadgeView badgeDoctorConsultation;

    private View headModeDefaultView;


    /**
     * 就诊随访
     */
    private final View.OnClickListener clinicFollowupClick = new ArrangeClickListener(this);
    /**
     * 快速回复
     */
    private final View.OnClickListener quickResponseClick = new GrabOrdersClickListener(this);

    /**
     * 电话医生
     */
    private final View.OnClickListener phoneServiceClick = new PhoneAdvisoryClickListener(this);

    /**
     * 团队咨询
     */
    private final View.OnClickListener teamConsultClick = new TeamAdvisoryClickListener(this);
    /**
     * 历史咨询
     */
    private final View.OnClickListener historyClick = new ConsultHistoryClickListener(this);
    /**
     * 上线接单
     */
    private final View.OnClickListener onlineClick = new OnlineToggleClickListener(this);

    /**
     * 我的团队
     */
    private final View.OnClickListener doctorUnionClick = new MyTeamClickListener(this);


    /**
     * 健康咨询
     */
    private final View.OnClickListener healthConsultClick = new PatientCommunicateClickListener(this);

    private final View.OnClickListener doctorConsultClick = new ConsultationMessageClickListener(this);


    Handler handler = new Handler(handlerCallback);

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.new_home_fragment_layout, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    protected void initView() {
        super.initView();
        avatarView = (CustomImageView) findViewById(R.id.imageView_avatar);
        nameView = (TextView) findViewById(R.id.textView_name_title);
        headModeDefaultView = findViewById(R.id.lay_head_mode_deafult);
        bannerView = (BannerView) findViewById(R.id.viewBanner);
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this));

        CustomImageView avatarImage = (CustomImageView) findViewById(R.id.imageView_avatar);
        avatarImage.setOnClickListener(this);
        statusTextView = (TextView) findViewById(R.id.textView_title);
        onlineButton = (TextView) findViewById(R.id.cb_online_btn);
        onlineButton.setOnClickListener(onlineClick);
        //健康咨询
        findViewById(R.id.box_health_consulation).setOnClickListener(healthConsultClick);
        ImageView imageView = (ImageView) findViewById(R.id.home_iv_health_consult);
        badgeConsult = new BadgeView(getActivity(), imageView);
        styleNewMessageBadge(badgeConsult);

        findViewById(R.id.box_phone_service).setOnClickListener(phoneServiceClick);
        ImageView imageViewDhzx = (ImageView) findViewById(R.id.imageView_dhzx);
        badgeDhzx = new BadgeView(getActivity(), imageViewDhzx);
        styleDotBadge(badgeDhzx);

        LinearLayout llBoxDoctorUnion = (LinearLayout) findViewById(R.id.box_doctor_union);
        llBoxDoctorUnion.setOnClickListener(doctorUnionClick);
        ImageView imageViewDoctorTeam = (ImageView) llBoxDoctorUnion.findViewById(R.id.home_iv_doctor_team);
        badgeDoctorTeam = new BadgeView(getActivity(), imageViewDoctorTeam);
        styleDotBadge(badgeDoctorTeam);

        LinearLayout llBoxHistoryConsultation = (LinearLayout) findViewById(R.id.box_history_consulation);
        llBoxHistoryConsultation.setOnClickListener(historyClick);
        ImageView imageViewLszx = (ImageView) llBoxHistoryConsultation.findViewById(R.id.imageView_lszx);
        BadgeView badgeLszx = new BadgeView(getActivity(), imageViewLszx);
        styleNewMessageBadge(badgeLszx);

        findViewById(R.id.box_team_consulation).setOnClickListener(teamConsultClick);
        ImageView imageViewTdzx = (ImageView) findViewById(R.id.imageView_tdzx);
        badgeTeamConsult = new BadgeView(getActivity(), imageViewTdzx);
        styleEllipseBadge(badgeTeamConsult);


        findViewById(R.id.box_quick_response).setOnClickListener(quickResponseClick);
        ImageView imageViewKswd = (ImageView) findViewById(R.id.imageView_kswd);
        badgeQuickResponse = new BadgeView(getActivity(), imageViewKswd);
        styleEllipseBadge(badgeQuickResponse);

        LinearLayout llBoxClinicFollowup = (LinearLayout) findViewById(R.id.box_clinic_followup);
        llBoxClinicFollowup.setOnClickListener(clinicFollowupClick);
        ImageView imageViewZhsf = (ImageView) llBoxClinicFollowup.findViewById(R.id.imageView_zhsf);
        BadgeView badgeZhsf = new BadgeView(getActivity(), imageViewZhsf);
        styleNewMessageBadge(badgeZhsf);

        findViewById(R.id.box_doctor_consultation).setOnClickListener(doctorConsultClick);
        ImageView imageViewDoctorConsulation = (ImageView) findViewById(R.id.home_iv_doctor_consultation);
        badgeDoctorConsultation = new BadgeView(getActivity(), imageViewDoctorConsulation);
        styleDotBadge(badgeDoctorConsultation);

        // setup banner height.
        setupBannerSize();

        addSubscription(RxBus.getDefault().toObservable().subscribe(new ConsultCountAction(this)));
    }

    /**
     * 显示Banner
     */
    final void showBanner(List<NewsListEntity> resp) {
        if (resp != null && resp.size() != 0) {
            if (resp.equals(newsList))
                return;
            newsList = resp;
            int size = resp.size();
            if (null != resp && size > 0 ) {
                BannerAdapter adapter = new BannerAdapter(getActivity(), size);
                adapter.setListener(new BannerClickListener(this,resp));
                bannerView.setBannerAdapter(adapter);
            }
        }
    }

    private void setupBannerSize() {
        float displayWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.width = (int) displayWidth;
        params.height = (int) (displayWidth / BANNER_RATIO);
        bannerWidth = params.width;
        bannerHeight = params.height;
        bannerView.setLayoutParams(params);
    }

    /**
     * 刷新用户信息
     */
    final void refreshUserInfo() {
        UserEntity entity = UserManager.getInstance().getUser();
        if (entity != null) {
            String headPhoto = entity.getHeadphoto();
            avatarView.loadImage(headPhoto, R.drawable.default_doctor_portrait);
            nameView.setText(entity.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null){
            getActivity().unregisterReceiver(statusReceiver);
        }
    }

    /**
     * home模块badge样式
     *
     * @param badgeView
     */
    private void styleNewMessageBadge(BadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setBadgeMarginDp(0);
            badgeView.setBackgroundResource(R.drawable.badge_new_msg_bg);
            badgeView.setBadgePosition(2);
            badgeView.setBadgeSize(18, 18);
            badgeView.setTextSize(10);
        }
    }

    private void styleEllipseBadge(BadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setBadgeMarginDp(0);
            badgeView.setBackgroundResource(R.drawable.badge_ellips);
            badgeView.setBadgeSize(10, 10);
            badgeView.setBadgePosition(2);
        }
    }

    private void styleDotBadge(BadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setBadgeMarginDp(0);
            badgeView.setBackgroundResource(R.drawable.badge_new_msg_bg);
            badgeView.setBadgePosition(2);
            badgeView.setBadgeSize(10, 10);
        }
    }

    /**
     * 在线状态badge样式
     *
     * @param badgeView
     */
    private void styleOnlineBadge(BadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setBadgeMarginDp(2);
            badgeView.setBackgroundResource(R.drawable.status_on_line);
            badgeView.setBadgeSize(10, 10);
            badgeView.setBadgePosition(2);
        }
    }

    private void onBadgeUpdated() {

    }

    final void loadHomeData() {
        //你的团队
        loadTeams();
        //团队咨询
        loadServices();
        //辅助诊断
        loadGuidance();

        loadConsultCount();

        loadTeamList();

    }

    final void setBadgeVisible(boolean visible, BadgeView badge) {
        if (visible) {
            badge.show();
        } else {
            badge.hide();
        }
        onBadgeUpdated();
    }

    final boolean hasPositiveArg(Message message) {
        boolean newStatus = false;
        try {
            if (message.arg1 > 0)
                newStatus = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newStatus;
    }


    private void loadConsultCount() {
        addSubscription(UnreadMessageHelper.todoUnreadCount(getContext()).subscribe(new ConsultCountSubscriber(this)));
    }



    private void loadTeamList() {
        addSubscription(ServiceApi.getTodoServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnreadMessageSubscriber(this)));
    }

    /**
     * 你的团队
     */
    private void loadTeams() {
        String target = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        HashMap<String, String> params = new HashMap<>();
        Type listType = new TeamItemListTypeToken(this).getType();
        httpPost(target, "dmyteamlist", params, listType, new TeamResponseHandler(this));
    }

    /**
     * 团队咨询
     */
    private void loadServices() {
        String target = ApiUrls.getApiUrlWithSlash() + "app/v1/service";
        HashMap<String, String> params = new HashMap<>();
        Type listType = new TeamAdvisoryListTypeToken(this).getType();
        params.put("startpageno", "0");
        params.put("num", "10");
        httpPost(target, "newdteamadvisorylist", params, listType, new TeamAdvisoryResponseHandler(this));
    }

    /**
     * 辅助诊断
     */
    private void loadGuidance() {
        String target = ApiUrls.getApiUrlWithSlash() + "app/v2/duser";
        HashMap<String, String> params = new HashMap<>();
        Type listType = new GuidanceTypeToken(this).getType();
        params.put("startpageno", "0");
        params.put("num", "10");
        httpPost(target, "guidancelist", params, listType, new GuidanceResponseHandler(this));
    }

    /**
     * 更新健康咨询数
     *
     * @param count
     */
    final void updateConsultBadge(int count) {
        if (count > 0){
            String badge = count > 99 ? "99" : String.valueOf(count);
            setBadgeVisible(true, badgeConsult, badge);
        }else {
            setBadgeVisible(false, badgeConsult);
        }
    }

    /**
     * 更新电话咨询数，0 不显示
     *
     * @param count
     */
    private void updateDoctorBadge(int count) {
        int lesson = count;
        if (lesson > 0) {
            String badge = lesson > 99 ? "99" : String.valueOf(lesson);
            setBadgeVisible(true, badgeDhzx, badge);
        } else {
            setBadgeVisible(false, badgeDhzx);
        }
    }

    /**
     * 获取Banner
     */
    private void loadNews() {
        List<NewsListEntity> cachedNews = readCachedNews();
        showBanner(cachedNews);

        HashMap<String, String> param = new HashMap<String, String>();
        Type listType = new NewsListTypeToken(this).getType();
        param.put("num", "15");
        param.put("type", "2");
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "newslist", param, listType, newsResponseHandler);
    }

    final void enterLive(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            LogDebug.e("=======>liveId不能为空");
        } else {
            showLoadingView();
            addSubscription(LiveDao.getLiveDetail(liveId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveDetailCallback(this, liveId)));
        }
    }


    /**
     * 缓存广告数据
     *
     * @param list
     */
    public void cacheNews(List<NewsListEntity> list) {
        String json = gson.toJson(list);
        FileCacheUtils.save(getContext(), getCacheKey(), json);
    }


    /**
     * 读取广告缓存
     *
     * @return
     */
    public List<NewsListEntity> readCachedNews() {
        Type listType = new NewsListTypeToken2(this).getType();
        String json = FileCacheUtils.get(getContext(), getCacheKey());
        return gson.fromJson(json, listType);
    }

    public String getCacheKey() {
        UserEntity entity = UserManager.getInstance().getUser();
        if (entity != null) {
            return "dt_ad_cache" + entity.getUserid();
        } else {
            return "dt_ad_cache";
        }
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }


    private void fetchOnlineStatus() {
        boolean netAvailable = NetworkUtils.isNetWorkAvailable(getContext());
        if (netAvailable) {
            // 获取在线状态
            addSubscription(DoctorApi.getOnlineStatus().subscribe(new OnlineStatusSubscriber(this)));
        } else {
            //显示网络异常情况
            ToastUtils.makeText(getContext(), "网络连接失败~~");
        }
    }


    /**
     * 验证是否授权成功
     *
     * @return
     */
    final boolean checkAuthorized() {
        boolean authorize;
        String status = UserManager.getInstance().getDocMainInfo().getStatus();
        if ("3".equals(status)) {
            authorize = true;
        } else {
            Intent intent = new Intent(getContext(), AuthornizedActivity.class);
            startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
            authorize = false;
        }

        return authorize;
    }

    private void setOnlineStatusText(int status) {
        if (getActivity() == null)
            return;
        Drawable drawable = null;
        if (status == 1) {
            statusTextView.setText("在线");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = getResources().getDrawable(R.drawable.status_on_line, getContext().getTheme());
            } else {
                drawable = getResources().getDrawable(R.drawable.status_on_line);
            }
        } else if (status == 0) {
            statusTextView.setText("离线");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = getResources().getDrawable(R.drawable.status_off_line, getContext().getTheme());
            } else {
                drawable = getResources().getDrawable(R.drawable.status_off_line);
            }
        }
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            statusTextView.setCompoundDrawables(drawable, null, null, null);
        else
            statusTextView.setCompoundDrawables(drawable, null, null, null);
    }

    final void refreshOnlineButton() {
        if (online) {
            setOnlineStatusText(1);
            onlineButton.setSelected(true);
            onlineButton.setText("我要离线");
        } else {
            onlineButton.setSelected(false);
            setOnlineStatusText(0);
            onlineButton.setText("上线接单");
        }
    }


    private void refreshOnlineButtonState() {
        if (online) {
            setOnlineStatusText(1);
            onlineButton.setSelected(true);
            onlineButton.setText("我要离线");
        } else {
            onlineButton.setSelected(false);
            setOnlineStatusText(0);
            onlineButton.setText("上线接单");
        }
    }

    final void toggleOnlineStatus() {
        boolean netAvailable = NetworkUtils.isNetWorkAvailable(getContext());
        if (netAvailable) {
            online = !online;
            refreshOnlineButton();
        }
        addSubscription(DoctorApi.setOnlineStatus(online).subscribe(new OnlineToggleSubscriber(this)));
    }

    /**
     * 设置badge显示状态和文字
     *
     * @param badgeView
     */
    final void setBadgeVisible(boolean visible, BadgeView badgeView, String text) {
        if (visible) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        badgeView.setText(text);
        onBadgeUpdated();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopAutoScroll();
        IMMessageManager.getInstance().unRegisterNotify(imListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        loadHomeData();
        //显示用户当前的在线状态
        fetchOnlineStatus();

        loadNews();
        bannerView.startAutoScroll();

        IMMessageManager.getInstance().registerNotify(imListener);
    }

    private IMMessageManager.NotifyObserver imListener = new IMMessageListener(this);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AUTHORIZE:
                    boolean seeMore = data.getBooleanExtra("see_more_clicked", false);
                    if (seeMore && seeMoreListener != null) {
                        seeMoreListener.onSeeMoreClicked();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setSeeMoreClickedListener(OnSeeMoreClickedListener seeMoreClickedListener) {
        this.seeMoreListener = seeMoreClickedListener;
    }

    private StatusChangeReceiver statusReceiver;


    @Deprecated
    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_status");
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        statusReceiver = new StatusChangeReceiver();
        getActivity().registerReceiver(statusReceiver, filter);
    }

    @Deprecated
    private class StatusChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_change_status")) {
                online = !online;
                refreshOnlineButtonState();
            } else if (intent.getAction().equals("action_error")) {
                online = !online;
                refreshOnlineButtonState();
            }
        }
    }


}
