/*
 * Shows a full-screen guide image once over the home fragment's activity, keeping a boolean in the
 * fragment's private preferences so that later runs do nothing. The image is stored in the
 * fragment's ivNotice field and given a GuideDismissClickListener, which removes that same view
 * and clears the status bar flag set here.
 */
package com.peldenia.chcmu.pages.home;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peldenia.chcmu.R;

/**
 * 首次进入首页时显示引导图
 */

class GuideRunnable implements Runnable {
    final DTHomeFragmet fragment;

    GuideRunnable(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The preferences file is named by the fragment's TAG, and the default of false means the
        // guide shows on the first run.
        boolean bNoticed = fragment.getContext().getSharedPreferences(fragment.TAG, Context.MODE_PRIVATE).getBoolean("dt_home_guide_shown", false);
        if (!bNoticed){
            // The flag is written before the view is built, so the guide counts as shown even on
            // pre-Lollipop devices, where the view is created but never added.
            fragment.getContext().getSharedPreferences(fragment.TAG, Context.MODE_PRIVATE).edit().putBoolean("dt_home_guide_shown", true).apply();
            ViewGroup.LayoutParams lp;
            DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
            // The image is sized to the display in pixels, for example 1080 by 1920, so it covers
            // the whole window.
            lp = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels);
            fragment.ivNotice = new ImageView(fragment.getContext());
            fragment.ivNotice.setBackgroundResource(R.drawable.ic_home_guide);
            fragment.ivNotice.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = fragment.getActivity().getWindow();
                ((ViewGroup) window.getDecorView()).addView(fragment.ivNotice);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            fragment.ivNotice.setOnClickListener(new GuideDismissClickListener(this));
        }
    }
}
