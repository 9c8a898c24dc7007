/*
 * Handles the album choice in CreateTeamFourthActivity's photo-source dialog: the dialog is
 * cancelled first, then selectPicFromAlbum is called.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import android.app.Dialog;

class PhotoSourceClickListener implements View.OnClickListener {
    final CreateTeamFourthActivity activity;
    final Dialog dialog;

    PhotoSourceClickListener(CreateTeamFourthActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //选择照片来源——from album
        dialog.cancel();
        activity.selectPicFromAlbum();
    }
}
