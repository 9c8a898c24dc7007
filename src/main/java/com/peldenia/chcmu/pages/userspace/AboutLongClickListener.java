/*
 * Long-click handler for SettingAboutWeShow that consumes every long press and does nothing else.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

/**
 * 长点击监听
 */
class AboutLongClickListener implements View.OnLongClickListener {
    private final SettingAboutWeShow activity;

    AboutLongClickListener(SettingAboutWeShow activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the press, so the view does not also fire its click.
        return true;
    }
}
