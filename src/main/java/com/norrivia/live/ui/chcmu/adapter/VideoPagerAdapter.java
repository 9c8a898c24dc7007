/*
 * Backs a two-page video pager: page 0 is the profile fragment and page 1 the FAQ fragment, both
 * built for one video id and given matching tab titles, and typed getters reach the fragment held
 * for each page.
 */
package com.norrivia.live.ui.chcmu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.norrivia.live.ui.chcmu.VideoFaqFragment;
import com.norrivia.live.ui.chcmu.VideoProfileFragment;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {

    private String videoId;

    public VideoPagerAdapter(FragmentManager fm, String videoId) {
        super(fm);
        this.videoId = videoId;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the FAQ fragment, and getCount keeps positions to 0 and
        // 1.
        return (position==0)? VideoProfileFragment.newInstance(videoId): VideoFaqFragment.newInstance(videoId);
    }

    public VideoProfileFragment getVideoProfileFragment(ViewPager viewPager) {
        // instantiateItem returns the fragment already held for this position or builds one
        // through getItem; the cast depends on position 0 mapping to VideoProfileFragment.
        return (VideoProfileFragment) instantiateItem(viewPager,0);
    }

    public VideoFaqFragment getVideoFaqFragment(ViewPager viewPager) {
        return (VideoFaqFragment) instantiateItem(viewPager,1);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position==0) ? "简介" : "评论";
    }
}
