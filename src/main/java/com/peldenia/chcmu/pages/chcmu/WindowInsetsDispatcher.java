/*
 * Window insets listener for the alliance unit pager. The pager's own default handling runs first;
 * if that does not consume the insets, the same insets object is dispatched to every child page.
 * It then returns the insets marked consumed, or unchanged, depending on the consumed check.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

class WindowInsetsDispatcher implements OnApplyWindowInsetsListener {
    final AllianceUnitActivity activity;
    final ViewPager pager;

    WindowInsetsDispatcher(AllianceUnitActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(v, insets);
        if (defaultInsets.isConsumed()) {
            return defaultInsets;
        }
        boolean consumed = false;
        // Each child gets the same insets rather than what earlier children returned, so every
        // page sees the full system window insets.
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), defaultInsets);
            if (defaultInsets.isConsumed()) {
                consumed = true;
            }
        }
        return consumed ? defaultInsets.consumeSystemWindowInsets() : defaultInsets;
    }
}
