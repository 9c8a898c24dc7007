/*
 * Handles the camera choice in TeamEditorActivity's photo-source popup by calling takePhoto and
 * then dismissing the popup that holds this option.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.PopupWindow;

class CameraClickListener implements View.OnClickListener {
    final TeamEditorActivity activity;
    final PopupWindow popupWindow;

    CameraClickListener(TeamEditorActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        popupWindow.dismiss();
    }
}
