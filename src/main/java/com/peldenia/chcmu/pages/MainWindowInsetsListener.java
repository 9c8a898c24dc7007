/*
 * Applies window insets to the view this listener is set on. If that leaves them unconsumed, it
 * dispatches them to each child page of the ViewPager in turn. A consumed result seen during that
 * pass makes the listener consume the system window insets before returning them.
 */
package com.peldenia.chcmu.pages;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

class MainWindowInsetsListener implements OnApplyWindowInsetsListener {
    final MainActivity mainActivity;
    final ViewPager viewPager;
    MainWindowInsetsListener(MainActivity activity, ViewPager pager) {
        mainActivity = activity;
        viewPager = pager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View main_title, WindowInsetsCompat insets) {
        // The view's default handling runs first, so the child pages see only insets the view
        // itself did not consume.
        insets = ViewCompat.onApplyWindowInsets(main_title, insets);
        if (!insets.isConsumed()) {
            // Dispatch the insets to every page of the pager.
            final int childCount = viewPager.getChildCount();
            boolean isConsumed = false;
            for (int i = 0; i < childCount; i ++) {
                ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), insets);
                if (insets.isConsumed()) {
                   isConsumed = true;
                }
            }
            // A page consumed them, so consume the system window insets here too
            if (isConsumed) {
                insets = insets.consumeSystemWindowInsets();
            }
        }
        return insets;
    }
}
