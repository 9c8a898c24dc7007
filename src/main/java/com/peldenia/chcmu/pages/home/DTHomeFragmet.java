package com.peldenia.chcmu.pages.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;
import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.answer.GrabOrderDetailActivity;
import com.peldenia.chcmu.pages.answer.GrabOrdersListActivity;
import com.peldenia.chcmu.pages.home.adapter.HomeAdapter;
import com.peldenia.chcmu.pages.home.adapter.NewsBannerAdapter;
import com.peldenia.chcmu.pages.home.adapter.PatientMessageViewHolder;
import com.peldenia.chcmu.pages.home.contract.HomePresenter;
import com.peldenia.chcmu.pages.home.contract.HomeView;
import com.peldenia.chcmu.pages.home.impl.HomePresenterImpl;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.phone_advisory.ReservationCallDetailActivity;
import com.peldenia.chcmu.pages.phone_advisory.RlPhoneDetailActivity;
import com.peldenia.chcmu.widgets.BadgeView;

import dt.peldenia.com.basemodule.base.BaseFragment;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//首页
public class DTHomeFragmet extends BaseFragment implements View.OnClickListener, IMMessageManager.NotifyObserver, HomeView {
    /**
     * Message id for the coalesced refresh posted by scheduleMessageRefresh.
     */
    private static final int MSG_REFRESH = 0x0001;
    private TextView tvTitle, tvOnline;
    ImageView ivNotice;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private HomeAdapter listAdapter;
    private BadgeView badgeView;

    /**
     * Updated in setUserVisibleHint. The guide hint is only scheduled while this is true.
     */
    private boolean userVisible;
    private Handler handler;

    private NewsBannerAdapter.OnItemClickListener quickAskListener = new NewsItemClickListener(this);

    private HomeAdapter.Listener adapterListener = new HomeAdapterListener(this);
    private PatientMessageViewHolder.ItemClickListener patientListener = new PatientMessageClickListener(this);

    HomePresenter presenter;

    /**
     * initParams must run first because initView and loadData both reach the presenter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dt_home, container, false);
        initParams();
        initView(view);
        loadData();
        return view;
    }

    private Runnable hintRunnable = new GuideRunnable(this);

    @Override
    public void onResume() {
        super.onResume();
        presenter.start(getContext());
        listAdapter.pauseBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        listAdapter.resumeBanner();
    }

    /**
     * Unregisters the IM observer added in initView and drops pending handler messages, so no
     * refresh runs on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(this);
        handler.removeCallbacksAndMessages(null);
    }

    protected void initParams() {
        presenter = new HomePresenterImpl(DTHomeFragmet.this);
    }

    //初始化view
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvOnline = (TextView) view.findViewById(R.id.tv_home_online);
        tvOnline.setOnClickListener(this);

        View noticeView = view.findViewById(R.id.iv_home_notice);
        noticeView.setOnClickListener(this);


        // The badge is anchored on the notice icon. Unread state from the presenter shows or hides
        // it and sets its text.
        badgeView = new BadgeView(getActivity(), noticeView);
        badgeView.setBackgroundResource(R.drawable.badge_bg);
        badgeView.setBadgeSize(16, 16);
        badgeView.setTextSize(10);
        badgeView.setBadgeMargin(0);
        badgeView.setBadgePosition(2);

        listAdapter = new HomeAdapter(getContext(), quickAskListener, adapterListener, patientListener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);

        // The handler must exist before IM registration, because every IM callback posts to it.
        initHandler();
        IMMessageManager.getInstance().registerNotify(this);
        // Also called from setUserVisibleHint, since the visibility hint can come before or after
        // the view is built.
        showRetryView();
        ((AppBarLayout) view.findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(getContext(), 48, 0.5f, tvTitle));
        tvTitle.setOnClickListener(new TestClickListener(this));
    }

    private void initHandler() {
        handler = new RefreshHandler(this);
    }

    //加载数据
    private void loadData() {
        presenter.loadData(getContext());
    }

    final void refreshStatus() {
        presenter.loadQuickAsks();
    }

    final void dispatchSession(String session) {
        presenter.enterLive(getContext(), session);
    }

    @Override
    public void showLoadingView() {
        DialogUtils.progressIndeterminateDialog(getContext());
    }

    @Override
    public void hideLoadingView() {
        DialogUtils.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.makeTextOnceShow(getContext(), msg);
    }

    @Override
    public void setUnreadVisible(boolean visible) {
        if (visible) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    @Override
    public void setUnreadBadge(String unreadMsg) {
        badgeView.setText(unreadMsg);
    }


    @Override
    public void showEmptyView() {
        GrabOrdersListActivity.start(getContext());
    }

    @Override
    public void onQuickAskAccepted(QuickAskEntity quickAskEntity) {
        if (quickAskEntity != null) {
            startActivity(
                    GrabOrderDetailActivity.createIntent(getContext(), quickAskEntity));
        }
    }

    @Override
    public void hideEmptyView() {
        startActivity(new Intent(getActivity(), HomeMyMessageActivity.class));
    }

    @Override
    public void showVerifyDialog() {
        startActivity(new Intent(getContext(), AuthornizedActivity.class));
    }

    @Override
    public void setSubTitle(String orderId) {
        RlPhoneDetailActivity.start(getActivity(), orderId);
    }

    public void openReservationCall(String orderId) {
        ReservationCallDetailActivity.start(getActivity(), orderId);
    }

    @Override
    public void showMessageItem(PatientMessageItemEntity patientMessageItemEntity) {
        if (patientMessageItemEntity != null) {
            Bundle arguments = ChatActivity.buildBundleFromPatientItem(patientMessageItemEntity);
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtras(arguments);
            startActivity(intent);
        }
    }

    @Override
    public void setHintText(String url) {
        if (url != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            // setPackage limits the URL intent to activities of this app.
            intent.setPackage(getActivity().getPackageName());
            startActivity(intent);
        }
    }

    @Override
    public void setOnlineStatus2(boolean online) {
        if (online) {
            tvOnline.setSelected(true);
            tvOnline.setText("我要离线");
        } else {
            tvOnline.setSelected(false);
            tvOnline.setText("上线接单");
        }
    }

    @Override
    public void showNewsList(List<NewsListEntity> newsListEntities) {
        listAdapter.setNewsList(newsListEntities);
    }

    @Override
    public void showQuickAsks(List<QuickAskEntity> quickAskEntities) {
        listAdapter.setQuickAskEntities(quickAskEntities);
    }

    @Override
    public void showPatientMessages(ArrayList<PatientMessageItemEntity> msgItems) {
        listAdapter.setPatientMessageItems(msgItems);
    }

    /**
     * Asks for confirmation before switching online state. The dialog cannot be cancelled, so the
     * user must tap one of the two buttons. Message and confirm text depend on nextOnline.
     */
    @Override
    public void setOnlineToggleEnabled(boolean nextOnline) {
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage(nextOnline ? "下线后，下次接单时需要再次开启" : "上线接单后，您随时可能接到患者的问诊电话，请尽量保持手机通畅。")
                .setPositiveButton(nextOnline ? "确认关闭" : "确认开启", new OnlineDialogConfirmListener(this))
                .setNegativeButton("取消", new OnlineDialogCancelListener(this))
                .show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        showRetryView();
    }

    @Override
    public void showRetryView() {
        // getActivity() is null before attach and after detach, and nothing is posted then.
        // Otherwise the hint runnable is posted 300 ms later on a fresh Handler.
        if (getActivity() != null) {
            if (userVisible && (ivNotice == null || !ivNotice.isShown())) {
                new Handler().postDelayed(hintRunnable, 300);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_home_online:
                // Only verified doctors can toggle; for anyone else the click does nothing here.
                if (presenter.isVerified()) {
                    presenter.toggleOnline(getContext());
                }
                break;
            case R.id.iv_home_notice:
                hideEmptyView();
                break;
        }
    }

    /**
     * Fades the title as the app bar collapses. threshold is dp converted to px times scaling: 48
     * dp at density 2.0 is 96 px, times 0.5 gives 48 px.
     */
    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        private TextView title;
        private int threshold;

        public AppBarOffsetListener(Context context, int thresholdDp, float scaling, TextView title) {
            float pxThreshold = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    thresholdDp,
                    context.getResources().getDisplayMetrics()
            );
            this.title = title;
            this.threshold = (int) (pxThreshold * scaling);
        }

        /**
         * Alpha falls linearly from 1 at offset 0 to 0 at the threshold and stays 0 beyond it.
         * With threshold 48, offset -24 gives 0.5. A zero threshold returns 0 instead of dividing
         * by zero.
         */
        private float getAlphaForOffset(int verticalOffset) {
            if (threshold == 0) return 0f;
            int offsetY = Math.abs(verticalOffset);
            if (offsetY < threshold) {
                return 1f - (float) offsetY / (float) threshold;
            } else {
                return 0f;
            }
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (title != null) {
                float alpha = getAlphaForOffset(verticalOffset);
                title.setAlpha(alpha);
            }
        }
    }

    /**
     * Each IM event cancels any pending refresh and reposts it 500 ms later. A burst of events
     * therefore yields one refresh, 500 ms after the last one.
     */
    private void scheduleMessageRefresh() {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
    }

    /**
     * s3 must not be null here. When it starts with "20", the unread count is also reloaded before
     * the refresh is scheduled.
     */
    @Override
    public void onNotify(String s, String s2, String s3) {
        if (s3.startsWith("20")) {
            presenter.loadUnreadCount(getContext());
        }
        scheduleMessageRefresh();
    }

    @Override
    public void onReceiveMessage(String s, IMMessageManager.MessageType messageType) {
        scheduleMessageRefresh();
    }

    /**
     * Every poll result, successful or not, schedules the same refresh.
     */
    @Override
    public void onPollMessage(boolean b) {
        scheduleMessageRefresh();
    }
}
