package com.peldenia.chcmu.pages.home;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewHomeFragment fragment;

    BannerLayoutListener(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (!fragment.bannerSized) {
            int displayWidth = fragment.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = fragment.bannerView.getLayoutParams();
            params.height = (int) (displayWidth / 2.4);
            fragment.bannerView.setLayoutParams(params);
            fragment.bannerSized = true;
        }
    }
}
