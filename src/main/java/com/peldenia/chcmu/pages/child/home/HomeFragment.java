/*
 * Builds the child home page as one RecyclerView driven by HomeAdapter, with the fragment serving
 * both as the adapter's listeners and as the view of a NotificationPresenter. onCreateView builds
 * the list and then asks the presenter to load, and its results come back through the show
 * methods, which pass them to the adapter. Visibility changes and onStart/onStop start or stop
 * notification flipping and banner auto-scroll, and onDestroy destroys the presenter and releases
 * the adapter.
 */
package com.peldenia.chcmu.pages.child.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.utils.MvpUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.UnitEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;
import com.peldenia.chcmu.pages.chcmu.AllianceUnitActivity;
import com.peldenia.chcmu.pages.child.home.mvp.NotificationContract;
import com.peldenia.chcmu.pages.child.home.mvp.NotificationPresenter;
import com.peldenia.chcmu.pages.child.home.section.AlliedUnitsViewHolder;
import com.peldenia.chcmu.pages.child.home.section.BannerViewHolder;
import com.peldenia.chcmu.pages.child.home.section.HomeAdapter;
import com.peldenia.chcmu.pages.child.home.section.NotificationViewHolder;
import com.peldenia.chcmu.pages.child.home.section.TitleViewHolder;
import com.peldenia.chcmu.pages.child.msg.NotificationListActivity;
import com.peldenia.chcmu.pages.child.unit.PediatricAllianceActivity;
import com.peldenia.chcmu.utils.NotificationRouter;
import com.peldenia.chcmu.utils.StatusBarUtils;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

import java.util.List;

public class HomeFragment extends BaseFragment<NotificationContract.Presenter>
        implements AlliedUnitsViewHolder.UnitClickListener,TitleViewHolder.MoreClickListener,
        BannerViewHolder.BannerItemListener,NotificationViewHolder.NotificationListener,
        NotificationContract.View2{
    /**
     * Both stay null until initView finds the list and are cleared again in releaseAdapter; every
     * helper and show method checks for null, so calls outside that window do nothing.
     */
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_child_home, container, false);
        initView(rootView);
        // Called after initView, so the adapter exists when the presenter reports data; the show
        // methods drop results while it is null.
        mPresenter.loadData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with adjustFitsSystemWindows: on API 23 and up the list stops fitting system
        // windows and the status bar style is applied instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarStyle(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView or after onDestroy; the helpers then do nothing
        // because the adapter or list is null.
        if (isVisibleToUser) {
            startFlipping();
            resumeAdapter();
        }else {
            stopFlipping();
            pauseAdapter();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new NotificationPresenter(this,getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Animations restart only when the fragment is the visible page, so a page hidden in a
        // pager stays paused on return to the foreground.
        if (getUserVisibleHint()) {
            startFlipping();
            resumeAdapter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped regardless of visibility, so nothing keeps animating while the fragment is not
        // started.
        stopFlipping();
        pauseAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MvpUtil.dispatchDestroy(mPresenter);
        // Runs after the presenter is destroyed; releaseAdapter calls adapter.release without a
        // null check, so it relies on setupRecyclerView having created the adapter.
        releaseAdapter();
    }

    private void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_child_home);
        adjustFitsSystemWindows(recyclerView);
        setupRecyclerView(recyclerView);
    }

    /**
     * false on API 23 and up, true below, matching the status bar handling in onActivityCreated.
     */
    private void adjustFitsSystemWindows(View rootView) {
        if (rootView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rootView.setFitsSystemWindows(false);
            } else {
                rootView.setFitsSystemWindows(true);
            }
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // The fragment is passed for all four listener arguments, which is why it implements
            // the unit, more, banner and notification listener interfaces.
            adapter = new HomeAdapter(this, this, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    private void releaseAdapter() {
        adapter.release(recyclerView);
        recyclerView = null;
        adapter = null;
    }

    private void startFlipping() {
        if (adapter != null && recyclerView != null) {
            adapter.startNotificationFlipping(recyclerView);
        }
    }

    private void stopFlipping() {
        if (adapter != null && recyclerView != null) {
            adapter.stopNotificationFlipping(recyclerView);
        }
    }

    private void resumeAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.startBannerAutoScroll(recyclerView);
        }
    }

    private void pauseAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.stopBannerAutoScroll(recyclerView);
        }
    }

    @Override
    public void onUnitClick(UnitEntity data) {
        // Without an appid the unit opens as a web page, preferring unitIndex over infoUrl, and
        // nothing happens if both are empty; with an appid it opens AllianceUnitActivity with the
        // same URL preference. For example appid "", unitIndex "", infoUrl "u" opens "u" in
        // ShareWebViewActivity.
        if(TextUtils.isEmpty(data.getAppid())) {
            if (!TextUtils.isEmpty(data.getUnitIndex())) {
                ShareWebViewActivity.startWeb(getContext(), data.getUnitIndex());
            } else if (!TextUtils.isEmpty(data.getInfoUrl())) {
                ShareWebViewActivity.startWeb(getContext(), data.getInfoUrl());
            }
        }else{
            Intent intent = new Intent(getActivity().getApplicationContext(), AllianceUnitActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("titlename", data.getUnitName());
            bundle.putString("url", TextUtils.isEmpty(data.getUnitIndex()) ? data.getInfoUrl() : data.getUnitIndex());
            bundle.putString("appid", data.getAppid());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }


    @Override
    public void onNotificationClick(NotificationEntity data) {
        // List notifications go through handleNotification, while banner clicks below use
        // handlePushNotification.
        NotificationRouter.handleNotification(getContext(), this, data);
    }

    @Override
    public void showNotifications(List<NotificationEntity> items) {
        if (adapter != null) {
            // The full list feeds the adapter's news section; the unread list in
            // showUnreadNotifications feeds setNotificationList.
            adapter.setNewsList(items);
        }
    }

    @Override
    public void showUnreadNotifications(List<NotificationEntity> items) {
        if (adapter != null) {
            adapter.setNotificationList(items);
        }
    }

    @Override
    public void showUnits(UnitsEntity units) {
        if (adapter != null) {
            adapter.setUnits(units);
        }
    }

    @Override
    public void onMoreClick() {
        NotificationListActivity.start(getContext());
    }

    @Override
    public void onAlliedUnitsMoreClick() {
        PediatricAllianceActivity.start(getContext());
    }

    @Override
    public void onBannerClick(NotificationEntity data) {
        NotificationRouter.handlePushNotification(getContext(),this,data);
    }
}
