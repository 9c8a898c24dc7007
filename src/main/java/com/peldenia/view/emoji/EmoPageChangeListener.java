/*
 * Passes each selected page index to EmoGridView.setCurDot so the dot indicator follows swipes;
 * scroll progress and state changes are ignored.
 */
package com.peldenia.view.emoji;

import android.support.v4.view.ViewPager;

class EmoPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmoGridView grid;

    EmoPageChangeListener(EmoGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        grid.setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
