/*
 * Stacks a StrongTabLayout above a ViewPager in a vertical LinearLayout and links the two once a
 * pager adapter is given. init inflates the tab bar, and setTabView replaces all children with it
 * and a newly inflated ViewPager, storing both for the getters. setAdapter hands the adapter to
 * the pager first and then calls setupWithViewPager, so the tabs link to a pager that already has
 * its adapter.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.StrongTabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.peldenia.chcmu.R;

public class TabViewPager extends LinearLayout{

    private StrongTabLayout tabLayout;
    private ViewPager mViewPager;

    public TabViewPager(Context context) {
        this(context, null);
    }

    public TabViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // Inflated with attachToRoot false, so setTabView controls when and in what order the
        // children are added.
        StrongTabLayout tabLayout = (StrongTabLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_tabviewpager_tab, this, false);
        setTabView(tabLayout);
    }

    private void setTabView(StrongTabLayout tabLayout) {
        if (tabLayout != null){
            // Clearing first leaves the tab bar as child 0 and the pager as child 1.
            this.removeAllViews();
            this.addView(tabLayout);
            this.tabLayout = tabLayout;
            ViewPager viewPager = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.item_tabviewpager_viewpager, this, false);
            this.addView(viewPager);
            mViewPager = viewPager;
        }
    }

    public StrongTabLayout getTabLayout() {

        return tabLayout;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(FragmentStatePagerAdapter adapter){
        // A null adapter is ignored and leaves both views as they were.
        if (adapter != null){
            mViewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(mViewPager);
        }
    }
}
