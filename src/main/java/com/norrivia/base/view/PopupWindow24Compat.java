/*
 * Shows a PopupWindow just below an anchor view, through VdsAgent, positioning it explicitly on
 * API 24 and later and with the normal drop-down call before that.
 */
package com.norrivia.base.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

public class PopupWindow24Compat  {
    public static void showAsDropDown(PopupWindow popupWindow, View anchor){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The cast assumes the anchor's context is an Activity. The popup is placed at the
            // window's left edge (x 0), at a y equal to the anchor's bottom in window coordinates.
            View parent = ((Activity) anchor.getContext()).getWindow().getDecorView();
            VdsAgent.showAtLocation(popupWindow, parent, 0, 0, location[1] + anchor.getHeight());
        } else {
            VdsAgent.showAsDropDown(popupWindow, anchor);
        }
    }
}
