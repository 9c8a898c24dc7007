/*
 * Hosts two pages in a ViewPager tied to a RadioGroup: swipes and tab taps each go through their
 * own listener. All wiring happens in onViewCreated, after the base class has built the content
 * view from setMyContentView.
 */
package com.peldenia.chcmu.pages.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDtFragment;

/**
 * 讲座: the lecture list and the video tabs, switched by the tab group or by swiping, with a search
 * button.
 */
public class LiveMainFragment extends BaseDtFragment {

    ViewPager mViewPager;
    RadioGroup tabGroup;

    @Override
    protected View setMyActionBarView() {
        // Null, so this fragment adds no action bar view of its own.
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_live_main_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
        view.findViewById(R.id.btn_search).setOnClickListener(new SearchOpenClickListener(this));
        // The child fragment manager holds the pages because they live inside this fragment.
        mViewPager.setAdapter(new LivePagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // The tab is checked after the listener is set, so the initial tab also goes through
        // TabCheckedListener.
        tabGroup.check(R.id.tab_live);
    }

    /**
     * Page 0 is the lecture list, page 1 the video tabs.
     */
    static class LivePagerAdapter extends FragmentPagerAdapter {

        LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the page's fragment is not already in the
            // manager, so each page is normally created once; any position other than 0 gives the
            // video tabs.
            return position == 0 ? new LiveListFragment() : new VideoTabFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
