/*
 * Handles the popup menu for one certificate image: the view id given at construction picks the
 * certificate, and the chosen menu item picks between the activity's photo picker and its camera.
 * Each picker value is one above the camera value for the same certificate (54 vs 53, 56 vs 55),
 * so the four cases stay distinct.
 */
package com.peldenia.chcmu.pages.login;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

/**
 * The type Certificate photo menu listener.
 */
class CertificatePhotoMenuListener implements PopupMenu.OnMenuItemClickListener {

    final DoctorIdentifyActivity identifyActivity;
    /**
     * Id of the tapped image view; only the two certificate image ids lead to an action, and any
     * other id makes both menu items do nothing.
     */
    final int viewId;

    /**
     * Instantiates a new Certificate photo menu listener.
     *
     * @param identifyActivity the identify activity
     * @param viewId           the view id
     */
    CertificatePhotoMenuListener(DoctorIdentifyActivity identifyActivity, int viewId) {
        this.identifyActivity = identifyActivity;
        this.viewId = viewId;
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        switch (item.getItemId()) {
            // Both checks run in turn, but one id can match at most one of them, so at most one
            // call is made per click.
            case R.id.action_photo:
                if (viewId == R.id.iv_qualify_certificate)
                    identifyActivity.openPhotoPicker(53 + 1);
                if (viewId == R.id.iv_practise_certificate)
                    identifyActivity.openPhotoPicker(55 + 1);
                break;
            case R.id.action_camera:
                if (viewId == R.id.iv_qualify_certificate)
                    identifyActivity.takePhoto(53);
                if (viewId == R.id.iv_practise_certificate)
                    identifyActivity.takePhoto(55);
                break;
            default:
                break;
        }
        // The analytics agent is told the same false result that is returned, which reports the
        // menu click as not consumed by this listener.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }
}
