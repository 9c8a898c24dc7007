/*
 * When a popup closes, sets the SettlementActivity window's alpha back to 1.0, and applies it
 * through setAttributes so the window is fully opaque again.
 */
package com.peldenia.chcmu.pages.order;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SettlementActivity activity;

    PopupDismissListener(SettlementActivity activity) {
     this.activity = activity;
    }

    @Override
    public void onDismiss() {
     WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
     lp.alpha = 1.0f;
     this.activity.getWindow().setAttributes(lp);
    }
}
