/*
 * Handles the avatar popup menu. The camera item takes a photo only after the permission check
 * passes, and the gallery item opens the gallery picker.
 */
package com.peldenia.chcmu.pages.register;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

/**
 * 上传头像点击事件
 */
class PhotoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final NewRegisterSuccessActivity activity;

    PhotoMenuItemClickListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem menuItem) {
        VdsAgent.onMenuItemClick(this, menuItem);
        switch (menuItem.getItemId()) {
            case R.id.action_camera:
                // When checkCameraPermission returns false, this tap takes no photo.
                if (activity.checkCameraPermission()) {
                    activity.takePhoto();
                }
                break;
            case R.id.action_photo:
                activity.chooseFromGallery();
                break;
        }

        VdsAgent.handleClickResult(new Boolean(false));
        // Returning false reports the item as not consumed; ids other than the two cases fall
        // through with no action.
        return false;
    }
}
