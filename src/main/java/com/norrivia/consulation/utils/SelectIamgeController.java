/*
 * Lets the user choose between picking one gallery image and taking a photo, offered either as a
 * popup menu or as a list dialog. Choosing the camera first checks the camera permission. Without
 * the permission, the controller only calls PermissionListener and does not start capture. With
 * it, the controller starts capture under the host's request code and passes the planned file path
 * to SelectImageListener. The host must read that path when the result comes back. Listeners are
 * optional; if they are null, those steps are skipped.
 */
package com.norrivia.consulation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import lib.permission.core.PermissionHelper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.consulation.R;
import com.peldenia.utils.MediaCaptureHelper;

import me.crosswall.photo.pick.PickConfig;

public class SelectIamgeController {

    /**
     * Default that the constructor always replaces with the host's code.
     */
    private int REQ_CAMERA = 221;
    private int REQ_GALLARY = 10607;

    private Activity mActivity;
    private PermissionListener permissionListener;
    private SelectImageListener selectImageListener;

    public SelectIamgeController(Activity activity, int reqCamera) {
        this.mActivity = activity;
        this.REQ_CAMERA = reqCamera;
    }

    public void showSelectImagePopupMenu(View view) {
        PopupMenu popup = new PopupMenu(mActivity, view);
        mActivity.getMenuInflater().inflate(R.menu.menu_guide_photo, popup.getMenu());
        VdsAgent.showPopupMenu(popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                VdsAgent.onMenuItemClick(this, item);
                int itemId = item.getItemId();
                // The inflated menu's item ids choose the gallery or the camera; any other id does
                // nothing.
                if (itemId == R.id.action_photo) {
                    openLoaderPick();
                } else if (itemId == R.id.action_camera) {
                    requestOpenCamera();
                }
                VdsAgent.handleClickResult(new Boolean(false));
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    public void showSelectImageDialog(Context context) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // which is the index in pick_image_array, so entry 0 must be the gallery and entry
                // 1 the camera; other indexes only close the dialog.
                switch (which) {
                    case 0:
                        openLoaderPick();
                        break;
                    case 1:
                        requestOpenCamera();
                        break;
                }
                dialog.dismiss();
            }
        };
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setItems(R.array.pick_image_array, listener).create().show();
    }

    final void requestOpenCamera() {
        // When the permission is missing, capture is not started here after the request; this
        // method must be called again once it is granted.
        if (PermissionHelper.hasPermissions(mActivity, Manifest.permission.CAMERA)) {
            selectPicFromCamera();
        } else {
            if (permissionListener != null) {
                permissionListener.requestPermissions();
            }
        }
    }

    public void selectPicFromCamera() {
        // The path comes back before the photo is taken; the listener is the only place it is
        // kept.
        String path = MediaCaptureHelper.takePhoto(mActivity, REQ_CAMERA);
        if (selectImageListener != null) {
            selectImageListener.onCameraPath(path);
        }
    }

    public void openLoaderPick() {
        // Single-pick mode in a three-column grid with the primary colour on the toolbar.
        new PickConfig.Builder(mActivity)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void setSelectImageListener(SelectImageListener selectImageListener) {
        this.selectImageListener = selectImageListener;
    }

    public interface PermissionListener {
        void requestPermissions();
    }

    public interface SelectImageListener {
        void onCameraPath(String path);
    }
}
