/*
 * Touch listener created with the more-menu popup and its owning activity. Because onTouch returns
 * true, each event counts as handled and none reaches the view's own touch handling.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.MotionEvent;
import android.view.View;

class AddDoctorTouchListener implements View.OnTouchListener {
    final AddDoctorInfoActivity.MoreMenuPopup adapter;
    final AddDoctorInfoActivity activity;

    AddDoctorTouchListener(AddDoctorInfoActivity.MoreMenuPopup moreMenuPopup, AddDoctorInfoActivity addDoctorInfoActivity) {
        this.adapter = moreMenuPopup;
        this.activity = addDoctorInfoActivity;
    }

    // Consumes every touch event
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
