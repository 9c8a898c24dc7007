/*
 * When the guide overlay is dismissed, it is hidden and the mine page's retry marker is shown,
 * whether or not the user dismissed it.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.chcmu.widgets.GuideView;

/**
 * 引导页隐藏后，显示重试标识
 */

class MineGuideDismissListener implements GuideView.OnGuideDismissListener {
    final DTMineFragment fragment;

    MineGuideDismissListener(DTMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuideDismissed(boolean fromUser) {
        fragment.guideView.hide();
        fragment.showMineRetry();
    }
}
