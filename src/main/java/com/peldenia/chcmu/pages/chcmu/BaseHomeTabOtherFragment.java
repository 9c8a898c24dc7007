/*
 * Shows a list screen titled "院校教育" with a search button, whose vertical RecyclerView is driven by
 * a HomeAdapter. HomeNotificationPresenter fills the adapter with banner notifications and a
 * category, starting once the views exist. Banner scrolling runs only while the fragment is both
 * started and visible: it starts in onStart when the visible hint is set, and on a hint of true;
 * it stops on a hint of false and in onStop. onDestroy tears down the presenter and then drops the
 * adapter and list, after which the show callbacks and exposure methods do nothing through their
 * null checks. A category click opens the course screen for that category.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.utils.MvpUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.pages.chcmu.home.AlliedUnitsHolder;
import com.peldenia.chcmu.pages.chcmu.home.BannerImageHolder;
import com.peldenia.chcmu.pages.chcmu.home.HomeAdapter;
import com.peldenia.chcmu.pages.chcmu.livelist.HomeNotificationPresenter;
import com.peldenia.chcmu.pages.chcmu.livelist.NotificationContract;

import java.util.List;

public class BaseHomeTabOtherFragment extends BaseFragment<NotificationContract.NotificationPresenter> implements View.OnClickListener, BannerImageHolder.BannerImageListener, AlliedUnitsHolder.AlliedUnitsListener, NotificationContract.NotificationView {
    /**
     * Both are set in initView and cleared in releaseList; every later use checks them for null.
     */
    private RecyclerView childRecyclerView;
    private HomeAdapter childAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_base, container, false);
        initView(rootView);
        initialized = true;
        // Requested only after initView, so showNotifications and showCategories find childAdapter
        // already created.
        mPresenter.loadNotifications();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the views exist; startExposure then does nothing, and onStart
        // starts scrolling once the fragment is visible.
        if (isVisibleToUser) {
            startExposure();
        } else {
            stopExposure();
        }
    }

    @Override
    public void initPresenter() {
        // The presenter is given this view and the host activity.
        mPresenter = new HomeNotificationPresenter(this, getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a fragment that was already marked visible before it started.
        if (getUserVisibleHint()) {
            startExposure();
        }
    }

    private boolean initialized;
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.toolbar_search:
                openSearch();
                break;
        }
    }
    public void openSearch() {
        // Opens live-video search from the toolbar search button.
        startActivity(new Intent(getContext(), SearchForLiveVideoActivity.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops banner scrolling whenever the fragment is no longer started, whatever its
        // visibility hint.
        stopExposure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down first; releaseList then clears the adapter, so any later
        // callback is ignored by the null checks.
        MvpUtil.dispatchDestroy(mPresenter);
        releaseList();
    }

    private void initView(View view) {
        TextView toolbarTitle = (TextView)view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("院校教育");
        view.findViewById(R.id.toolbar_search).setOnClickListener(this);
        childRecyclerView = (RecyclerView) view.findViewById(R.id.rv_child_home);
        // The list applies the system window insets as its own padding.
        setFitsWindow(childRecyclerView);
        setupChildList(childRecyclerView);
    }
    private void setFitsWindow(View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }
    private void setupChildList(RecyclerView recyclerView) {
        if (recyclerView != null) {
            childAdapter = new HomeAdapter(this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(childAdapter);
        }
    }
    private void releaseList() {
        // The adapter releases the views it holds in this list before both references are cleared.
        childAdapter.releaseViews(childRecyclerView);
        childRecyclerView = null;
        childAdapter = null;
    }

    private void startExposure() {
        // Runs only while both the adapter and the list exist, i.e. between initView and
        // releaseList.
        if (childAdapter != null && childRecyclerView != null) {
            childAdapter.startBannerScroll(childRecyclerView);
        }
    }

    private void stopExposure() {
        if (childAdapter != null && childRecyclerView != null) {
            childAdapter.stopBannerScroll(childRecyclerView);
        }
    }

    @Override
    public void onCategoryClick(LiveVideoCategory category) {
        // Opens the course screen with the clicked category's id and name.
        startActivity(LJOneExcellentCourseActivity.newIntent(getContext(),category.getCategoryId(),category.getName()));
    }

    @Override
    public void onMoreClick() {
    }
    @Override
    public void showNotifications(List<NotificationEntity> entities) {
        // Data that arrives after releaseList, or before the list is built, is dropped.
        if (childAdapter != null) {
            childAdapter.setBannerData(entities);
        }
    }

    @Override
    public void showCategories(LiveVideoCategory categoryVideo) {
        // Same as for notifications: the category is set on the adapter only while it exists.
        if (childAdapter != null) {
            childAdapter.setCategory(categoryVideo);
        }
    }
}
