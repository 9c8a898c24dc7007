/*
 * Supplies one HomeLiveVideoListFragment page per child of a category, each built with the child's
 * category id and the appid given at construction. setCategoryData replaces the page list.
 * refreshPage reaches a page's fragment through instantiateItem, which returns the fragment
 * already attached or builds one through getItem.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.HomeLiveVideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveVideoPagerAdapter extends FragmentStatePagerAdapter {
    private List<LiveVideoCategory> list;
    private String appid;

    public HomeLiveVideoPagerAdapter(FragmentManager fm, String appid) {
        super(fm);
        this.list = new ArrayList<>();
        this.appid = appid;
    }

    public void setCategoryData(LiveVideoCategory category) {
        list.clear();
        // A null category or null children leaves no pages.
        if (category != null && category.getChildren() != null) {
            list.addAll(category.getChildren());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, and changing it directly does not call
     * notifyDataSetChanged.
     */
    public List<LiveVideoCategory> getData() {
        return list;
    }

    public LiveVideoCategory getCategory(int position) {
        // Out-of-range positions give null here, while getItem and getPageTitle index the list
        // directly.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        LiveVideoCategory category = list.get(position);
        return HomeLiveVideoListFragment.newInstanceWithDefaultType(category.getCategoryId(), appid);
    }

    public void refreshPage(ViewPager viewPager, int pageIndex, String categoryId, boolean isDefault) {
        HomeLiveVideoListFragment fragment =
                (HomeLiveVideoListFragment) instantiateItem(viewPager, pageIndex);
        if (fragment != null) {
            // When isDefault is true the fragment is given the category id. Otherwise refreshData
            // is called and categoryId is not used.
            if (isDefault) {
                fragment.setCategory(categoryId);
            } else {
                fragment.refreshData();
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
