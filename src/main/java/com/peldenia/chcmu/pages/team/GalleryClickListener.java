/*
 * Handles the gallery choice in TeamEditorActivity's photo-source popup by calling
 * chooseFromGallery and then dismissing the popup, as the camera option does.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.PopupWindow;

class GalleryClickListener implements View.OnClickListener {
    final TeamEditorActivity activity;
    final PopupWindow popupWindow;

    GalleryClickListener(TeamEditorActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        activity.chooseFromGallery();
        popupWindow.dismiss();
    }
}
