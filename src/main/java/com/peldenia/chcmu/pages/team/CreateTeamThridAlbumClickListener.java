/*
 * Click handler for the album option of a dialog on the third creation screen. After passing the
 * click to VdsAgent, it cancels the dialog and then starts picking a picture from the album.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateTeamThridAlbumClickListener implements View.OnClickListener {
    final CreateTeamThridActivity createTeamThridActivity;
    final Dialog dialog;

    CreateTeamThridAlbumClickListener(CreateTeamThridActivity activity, Dialog dialog) {
        this.createTeamThridActivity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is closed before selectPicFromAlbum runs, whatever the pick later returns.
        this.dialog.cancel();
        this.createTeamThridActivity.selectPicFromAlbum();
    }
}
