/*
 * Tab listener that moves TeamFollowupActivity's pager to the selected tab and, for the first two
 * tabs, sets currentType and calls loadTags with it.
 */
package com.peldenia.chcmu.pages.visit;

import android.support.design.widget.TabLayout;

class TeamTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TeamFollowupActivity activity;

    TeamTabSelectedListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab arg0) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab arg0) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab arg0) {
        int position = arg0.getPosition();
        this.activity.viewPager.setCurrentItem(position);
        // Tab 0 maps to type "1" and tab 1 to type "2". Any later tab moves the pager but leaves
        // currentType unchanged and loads no tags.
        if (position == 0) {
            this.activity.currentType = "1";
            this.activity.loadTags(this.activity.currentType);
        } else if (position == 1) {
            this.activity.currentType = "2";
            this.activity.loadTags(this.activity.currentType);
        }
    }
}
