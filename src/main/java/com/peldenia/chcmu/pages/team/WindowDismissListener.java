/*
 * Restores the activity window's alpha to 1f when the popup is dismissed, by reading the window
 * attributes, changing alpha and writing them back with setAttributes.
 */
package com.peldenia.chcmu.pages.team;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowDismissListener implements PopupWindow.OnDismissListener {
    final TeamEditorActivity activity;

    WindowDismissListener(TeamEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.alpha = 1f;
    activity.getWindow().setAttributes(params);

        }
        }
