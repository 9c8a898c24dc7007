/*
 * Turns a list of date strings into pager pages, one new CurriculumFragment per date with that
 * date in its arguments, and uses the date as the tab title.
 */
package com.peldenia.chcmu.pages.curriculum.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldenia.chcmu.pages.curriculum.CurriculumFragment;

import java.util.ArrayList;
import java.util.List;

public class DatePagerAdapter extends FragmentPagerAdapter {
    List<String> items = new ArrayList<>();

    public DatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies into its own list, so later changes to the caller's list do not reach the pager.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        CurriculumFragment fragment = new CurriculumFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CurriculumFragment.DATE_KEY, items.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title for a position beyond the list.
        return items.size() > position ? items.get(position) : "";
    }
}
