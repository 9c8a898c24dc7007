/*
 * Long-press handler attached to a photo once it has loaded. It opens a dialog titled 保存到手机; the 否
 * button only dismisses it, while the 保存 button hands off to SaveConfirmListener, which reads
 * imageUrl and adapter from this object.
 */
package com.peldenia.chcmu.widgets.image;

import android.support.v7.app.AlertDialog;
import android.view.View;

class LongClickSaveListener implements View.OnLongClickListener {

    final ImagePagerActivity.PhotoPagerAdapter adapter;
    final String imageUrl;

    LongClickSaveListener(ImagePagerActivity.PhotoPagerAdapter photoPagerAdapter, String url) {
        this.adapter = photoPagerAdapter;
        this.imageUrl = url;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getActivity());
        builder.setTitle("保存到手机");
        builder.setNegativeButton("否", new CancelClickListener(this)).setPositiveButton("保存", new SaveConfirmListener(this));
        // The dialog is not cancellable, so the back key or a tap outside cannot close it; one of
        // the two buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
