/*
 * Positive-button handler of the save dialog. After reporting the click to VdsAgent and closing
 * the dialog, it looks up the file ImageLoader cached on disk for the image address. It then asks
 * BitmapHelper to copy that file into the gallery and shows a toast only when this succeeds.
 */
package com.peldenia.chcmu.widgets.image;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import dt.peldenia.com.basemodule.util.BitmapHelper;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;

class SaveConfirmListener implements DialogInterface.OnClickListener {

    final LongClickSaveListener owner;

    SaveConfirmListener(LongClickSaveListener longClickSaveListener) {
        owner = longClickSaveListener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // Only the disk cache is consulted, so saving depends on the image having been written
        // there by the pager's load options.
        File file = DiskCacheUtils.findInCache(owner.imageUrl, ImageLoader.getInstance().getDiskCache());
        // A false result shows no message; on success the toast uses the application context.
        if (BitmapHelper.saveImageToGallery(owner.adapter.getActivity().getApplicationContext(), file)) {
            ToastUtils.makeText(owner.adapter.getActivity().getApplicationContext(), "图片成功保存到相册了~");
        }
    }
}
