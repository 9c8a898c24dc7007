/*
 * Keeps EmoGridView's page dots in step with the pager: on each page selection it asks the grid
 * view to mark that page's dot, and it ignores scroll progress and scroll-state changes.
 */
package com.peldenia.chcmu.view.emogrid;

import android.support.v4.view.ViewPager;

class EmoPageChangeListener implements ViewPager.OnPageChangeListener {

    final EmoGridView gridView;

    EmoPageChangeListener(EmoGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    // 滑动切换的时候，负责设置当前页面的dot位置处于选中状态
    @Override
    public void onPageSelected(int pageIndex) {
        // setCurDot ignores indexes out of range and the page that is already current.
        gridView.setCurDot(pageIndex);
    }
}
