/*
 * Handles the popup menu shown for the add-image slot, choosing between picking from the gallery
 * and taking a photo with the camera.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class ImageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final PatientCaseCreateActivity caseActivity;

    ImageMenuItemClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        switch (item.getItemId()) {
            case R.id.action_photo:
                caseActivity.chooseFromGallery();
                break;
            case R.id.action_camera:
                // The camera item goes through createCameraImagePath on the activity.
                caseActivity.createCameraImagePath();
                break;
            default:
                break;
        }
        VdsAgent.handleClickResult(new Boolean(false));
        // Returning false tells PopupMenu the click was not consumed. The same result is reported
        // to VdsAgent first.
        return false;
    }
}
