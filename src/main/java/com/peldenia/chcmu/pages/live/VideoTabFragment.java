/*
 * Shows videos as a ViewPager with a TabLayout, one page per entry in labels, each page being a
 * VideoListFragment for that label. Once the view exists and the activity is ready, it attaches
 * the adapter, shows a loading view and subscribes labelsSubscriber to
 * LiveRepository.getSubscriptionLabels(). The same load runs again when an activity started with
 * REQUEST_CODE_ADD returns RESULT_OK. Each subscription goes through addSubscription so the base
 * fragment keeps track of it.
 */
package com.peldenia.chcmu.pages.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentV4StatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.LiveRepository;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.entities.live.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab of videos
 */
public class VideoTabFragment extends BaseDtFragment {

    /**
     * Request code that onActivityResult checks before reloading the labels.
     */
    static int REQUEST_CODE_ADD = 1;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView addButton;
    /**
     * The adapter reads this list for the page count, titles and label ids, so it shows no pages
     * while the list is empty; it is package-visible so other classes in the package can reach it.
     */
    final List<Label> labels = new ArrayList<>();
    private final View.OnClickListener addClickListener = new SubscribeEntryClickListener(this);
    private ApiResponseObserver<List<Label>> labelsSubscriber = new LabelSubscriber(this);
    private PagerAdapter pagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here because onActivityCreated, which runs later, needs
        // mViewPager and mTabLayout for setupTabs.
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        addButton = (ImageView) view.findViewById(R.id.btn_add);
        addButton.setOnClickListener(addClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built with getChildFragmentManager() so the page fragments belong to this
        // fragment rather than to the activity.
        pagerAdapter = new VideoPagerAdapter2(getChildFragmentManager());
        setupTabs();
        // The loading view is shown before subscribing, so it is already up when the labels
        // request starts.
        showLoadingView();
        addSubscription(LiveRepository.getSubscriptionLabels().subscribe(labelsSubscriber));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the request started with REQUEST_CODE_ADD reloads the
        // labels; cancelled results and other codes are ignored.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            showLoadingView();
            addSubscription(LiveRepository.getSubscriptionLabels().subscribe(labelsSubscriber));
        }
    }

    /**
     * This needs pagerAdapter, and both views from onViewCreated, to be set first; otherwise it
     * would attach a null adapter.
     */
    final void setupTabs() {
        mViewPager.setAdapter(pagerAdapter);
        // The TabLayout takes its tabs and titles from the pager, so adapter changes show in the
        // tabs.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        // The layout is inflated with no parent; the base class uses this view as the content
        // view.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_video_tab_fragment, null);
    }

    /**
     * Builds pages only from labels, so page positions and label indexes are always the same.
     */
    private class VideoPagerAdapter2 extends FragmentV4StatePagerAdapter {
        public VideoPagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets arguments holding its label id and is created through
            // Fragment.instantiate, so it can be rebuilt from those arguments.
            Bundle args = VideoListFragment.createArguments(labels.get(position).getLabelId());
            return VideoListFragment.instantiate(getContext(), VideoListFragment.class.getName(),
                    args);
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the label name at the same index.
            return labels.get(position).getLabelName();
        }
    }

}
